/*
 * Reacts only to the end of an animation on MainActivity by focusing the search field and opening
 * the keyboard. A cancelled animation still reaches onAnimationEnd, since Animator calls it after
 * onAnimationCancel.
 */
package app.ui3;

import android.animation.Animator;
import android.text.Editable;

import app.util.AppUtils;
import org.calrera.activities.MainActivity;

public final class SearchAnimationListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public SearchAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.searchField.requestFocus();
        AppUtils.setKeyboardVisible(activity, activity.searchField, true);
        Editable editable = activity.searchField.getText();
        // Existing text gets the cursor after it, posted so it runs after the focus and keyboard
        // calls above.
        if (editable.length() > 0) {
            // The lambda reads the text length when it runs, so the cursor lands at the end of
            // whatever text is there by then.
            activity.searchField.post(() -> activity.searchField.setSelection(activity.searchField.getText().length()));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
