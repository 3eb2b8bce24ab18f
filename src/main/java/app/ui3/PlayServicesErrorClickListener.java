/*
 * On click, it passes the main activity and the stored error code to y4.b_2 for an AlertDialog.
 * When one comes back, it hands it on with the tag GooglePlayServicesErrorDialog; a null result
 * shows nothing.
 */
package app.ui3;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import org.calrera.activities.MainActivity;

public final class PlayServicesErrorClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int errorCode;

    public PlayServicesErrorClickListener(MainActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View v) {
        Handler handler = MainActivity.mainHandler;
        y4.b_2 api = y4.b_2.d;
        MainActivity host = activity;
        int code = errorCode;
        AlertDialog dialog = api.d(host, code, 1, null);
        if (dialog != null) {
            y4.b_2.f(host, dialog, "GooglePlayServicesErrorDialog", null);
        }
    }
}
