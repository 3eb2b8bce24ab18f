/*
 * Reacts only to changes of scroll state, not to scroll offsets, so the keyboard is hidden once
 * when a drag begins rather than on every scrolled pixel.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import org.calrera.activities.MainActivity;

/** Kind 2: dragging the search results list hides the keyboard of the search field. */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final MainActivity activity;

    public ListScrollListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a user drag counts. Settling after a fling and returning to idle leave
        // the keyboard as it is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AppUtils.setKeyboardVisible(activity, activity.searchField, false);
        }
    }
}
