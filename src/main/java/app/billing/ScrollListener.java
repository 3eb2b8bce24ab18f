/*
 * Shows the separator inside rootView whenever the nested scroll view has not reached its end; it
 * never hides it again.
 */
package app.billing;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import org.calrera.R;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final NestedScrollView scrollView;
    public final View rootView;

    public ScrollListener(View rootView, NestedScrollView scrollView) {
        this.scrollView = scrollView;
        this.rootView = rootView;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        NestedScrollView nestedScrollView = this.scrollView;
        int scrollY = nestedScrollView.getScrollY();
        View childAt =
                nestedScrollView.getChildAt(0);
        // Example: content 1500 px tall in a 1000 px viewport leaves 500 px to scroll, so scrollY
        // 400 shows the separator and 500 leaves it unchanged.
        if (scrollY < childAt.getHeight() - nestedScrollView.getHeight()) {
            View view = this.rootView.findViewById(R.id.separator);
            view.setVisibility(0);
        }
    }
}
