/*
 * Keeps the SetTagActivity search bar in step with its text. Non-empty text disables saving, turns
 * the search icon into a clear icon, and shows the clear button and the empty view. Empty text
 * reverses all four. Only onTextChanged acts, and the two other callbacks are empty.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import org.calrera.R;
import org.calrera.activities.SetTagActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final SetTagActivity activity;
    public final ImageView searchIcon;
    public final ImageView clearButton;

    public SearchTextWatcher(SetTagActivity activity, ImageView searchIcon, ImageView clearButton) {

        this.activity = activity;
        this.searchIcon = searchIcon;
        this.clearButton = clearButton;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, so the state follows the length alone. For example, deleting
        // the last character restores the search icon and re-enables saving.
        int length = s.length();
        ImageView clearButton = this.clearButton;
        ImageView searchIcon = this.searchIcon;
        final SetTagActivity activity = this.activity;
        if(length > 0) {
            activity.saveEnabled = false;
            searchIcon.setImageResource(R.drawable.ic_clear_black_24dp);
            // The activity must contain a view with id R.id.empty, or this lookup returns null and
            // the call throws.
            View emptyView = activity.findViewById(R.id.empty);
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.saveEnabled = true;
            searchIcon.setImageResource(R.drawable.ic_action_search);
            clearButton.setVisibility(View.GONE);
            activity.findViewById(R.id.empty).setVisibility(View.GONE);
        }
    }
}
