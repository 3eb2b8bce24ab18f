package y4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Stand-in for Play services' availability helper: d is the shared instance. */
public final class b_2 {
    public static final b_2 d = new b_2();

    /** The dialog that tells the user Play services need attention; null for success (0). */
    public AlertDialog d(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener onCancel) {
        if (errorCode == 0) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services are not available on this device (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null);
        if (onCancel != null) {
            builder.setOnCancelListener(onCancel);
        }
        return builder.create();
    }

    /** Shows the dialog for the activity; the tag names it as the fragment would be named. */
    public static void f(Activity activity, Dialog dialog, String tag, DialogInterface.OnCancelListener onCancel) {
        if (onCancel != null) {
            dialog.setOnCancelListener(onCancel);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
