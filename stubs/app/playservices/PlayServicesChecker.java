// Stand-in for Play services' availability check (GoogleApiAvailability). There is no device: the
// status comes from the system property calrera.playservices (a ConnectionResult code, 0 = available).
package app.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class PlayServicesChecker {
    public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();

    public int checkAvailability(Activity activity, int minVersion) {
        return Integer.getInteger("calrera.playservices", 0);
    }

    /**
     * requestCode is ignored and only an OK button is offered, while GoogleApiAvailability's
     * dialog has a button that starts the fix with that request code.
     */
    public Dialog createErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        String message;
        switch (errorCode) {
            case 1:
                message = "This app needs Google Play services, which is missing on your device.";
                break;
            case 2:
                message = "This app needs a newer version of Google Play services.";
                break;
            case 3:
                message = "This app needs Google Play services, which is turned off on your device.";
                break;
            case 18:
                message = "Google Play services is being updated.";
                break;
            default:
                message = "Google Play services is not available (error " + errorCode + ").";
                break;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
