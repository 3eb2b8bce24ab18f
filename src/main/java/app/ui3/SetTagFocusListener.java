/*
 * Hides the keyboard for a fixed EditText when the watched view loses focus. Gaining focus does
 * nothing.
 */
package app.ui3;

import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;
import org.calrera.activities.SetTagActivity;

public final class SetTagFocusListener implements View.OnFocusChangeListener {
    public final SetTagActivity activity;
    public final EditText editText;

    public SetTagFocusListener(SetTagActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if(!focused) {
            // The view argument is not used here, since the keyboard call always targets the
            // EditText given at construction.
            AppUtils.closeKeyboard(activity, this.editText, false);
        }
    }
}
