/*
 * Reacts to the outcome of a bus line lookup started from the main screen. On success it writes
 * the line code this callback was built with into the loaded parameters and opens
 * BusRoutesActivity with them as the "org.calrera.params" extra. On failure it maps the error code
 * to one of three messages and shows it as a long toast.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;

import app.journey2.BusLineListener;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.MainActivity;
import org.calrera.models.BusLineParams;
import org.calrera.retrieval.BaseDataRetriever;
import settings.FilterSettings;

public final class BusLineCallback implements BusLineListener {

    public final MainActivity activity;
    public final String lineCode;

    public BusLineCallback(MainActivity activity, String lineCode) {
        this.activity = activity;
        this.lineCode = lineCode;
    }

    @Override
    public void onBusLineLoaded(BusLineParams params) {
        BaseDataRetriever retriever = ProbusApp.instance.getSalClient();
        HashMap routes = params.routes;
        // The line code is set before the params go into the intent, so the routes screen receives
        // it inside the same object as the routes.
        params.busLine = lineCode;
        Context context = this.activity;
        Handler handler = MainActivity.mainHandler;
        try {
            Intent intent = new Intent(context, BusRoutesActivity.class);
            intent.putExtra("org.calrera.params", params);
            intent.setFlags(536870912);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int errorCode) {
        int message;
        // FilterSettings.ordinalOf turns the error code into a case number: 1 gives the offline
        // message, 2 the line-info-unavailable message, and any other result, 0 included, the
        // timeout message.
        switch (FilterSettings.ordinalOf(errorCode)) {
            case 1:
                message = R.string.msg_offline;
                break;
            case 2:
                message = R.string.err_trainline_info_unavail;
                break;
            default:
                message = R.string.err_timeout_retrieve_trainline_info;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
