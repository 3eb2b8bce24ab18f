/*
 * Click handler for the tag-editing screen, with behavior chosen by constructor: the first builds
 * mode 0, the second, with icons first and text last, builds mode 1. Mode 0 saves a non-blank tag
 * and closes the activity, or for blank input hides the editing views and sets saveEnabled. Mode 1
 * toggles saveEnabled, updates icons and view visibility to match, and clears the input.
 */
package app.ui3;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.calrera.ProbusApp;
import org.calrera.activities.SetTagActivity;

public final class SetTagClickListener implements View.OnClickListener {

    public final int mode;
    public final SetTagActivity activity;
    public final EditText tagInput;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;

    public SetTagClickListener(SetTagActivity setTagActivity, EditText editText, ImageView imageView, ImageView imageView2) {
        mode = 0;
        activity = setTagActivity;
        tagInput = editText;
        primaryIcon = imageView;
        secondaryIcon = imageView2;
    }

    public SetTagClickListener(SetTagActivity settagActivity, ImageView imageView, ImageView imageView2, EditText editText) {
        mode = 1;
        activity = settagActivity;
        primaryIcon = imageView;
        secondaryIcon = imageView2;
        tagInput = editText;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Whitespace-only input counts as empty; for example, "  " trims to length 0.
                if (tagInput.getText().toString().trim().length() <= 0) {
                    activity.findViewById(2131362566).setVisibility(View.GONE);
                    primaryIcon.setVisibility(View.GONE);
                    secondaryIcon.setImageResource(2131230940);
                    SetTagActivity setTagActivity = activity;
                    setTagActivity.saveEnabled = true;
                    return;
                }
                // Typed text becomes the stop's tag, and the screen closes.
                ProbusApp.instance.cacheStore.getClass();
                activity.saveTag();
                activity.finish();
                return;
            default:
                // XOR with true flips the flag; for example, false becomes true, which shows the
                // same icon mode 0 sets for blank input and hides the secondary icon and view
                // 2131362566.
                boolean boolVal = activity.saveEnabled ^ true;
                activity.saveEnabled = boolVal;
                primaryIcon.setImageResource(boolVal ? 2131230940 : 2131230969);
                secondaryIcon.setVisibility(activity.saveEnabled ? View.GONE : View.VISIBLE);
                activity.findViewById(2131362566).setVisibility(activity.saveEnabled ? View.GONE : View.VISIBLE);
                tagInput.setText("");
        }
    }

}
