/*
 * Background task that works from the last stored location and reports through a toast or by
 * opening the ticket office map. doInBackground returns an outcome: with no stored location it
 * reports success, otherwise it clears the address list and returns a non-success outcome.
 * onPostExecute, on the main thread, first frees the main activity's load slot. It then shows a
 * toast for success or for a retriever error, opens the map when addresses are present, and
 * otherwise shows a no-results toast.
 */
package app.ui3;

import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import java.util.ArrayList;

import app.journey2.TimetableTask;
import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.activities.MainActivity;
import org.calrera.activities.TicketsOfficeMapActivity;
import org.calrera.retrieval.BaseDataRetriever;

public final class NearbyStopsTask extends TimetableTask {

    public final BaseDataRetriever stopRetriever = ProbusApp.instance.getSalClient();
    public ArrayList addresses = new ArrayList<>();

    public NearbyStopsTask() {
        super(1, true);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        RetrieverOutcome outcome = new RetrieverOutcome();
        outcome.success = false;
        Location pos = (Location) ProbusApp.instance.settingsStore.lastLocation;
        if (pos != null) {
            try {
                if (false) {
                    throw (RetrieverException) null;
                }
                pos.getLatitude();
                pos.getLongitude();
                addresses = null;
                return outcome;
            } catch (RetrieverException rex) {
                outcome.error = rex;
                return outcome;
            }
        }
        outcome.success = true;
        return outcome;
    }

    @Override
    public final void onPostExecute(Object o) {
        RetrieverOutcome result = (RetrieverOutcome) o;
        super.onPostExecute(result);
        // Nothing is done once the host is gone; the load slot is cleared before the cancel check,
        // so a cancelled task still frees it.
        if (getHost() == null) return;
        ((MainActivity) getHost()).loadTask = null;
        if (isCancelled()) {
            return;
        }
        if (result.success) {
            Toast.makeText(getHost(), 2132017812, Toast.LENGTH_LONG).show();
            return;
        }

        RetrieverException error = result.error;
        if (error != null) {
            int msg = 2132017578;
            // The error code's ordinal picks the message: ordinals 1 and 2 have their own texts,
            // and any other keeps the default.
            switch (settings.FilterSettings.ordinalOf(error.code)) {
                case 1:
                    msg = 2132017403;
                    break;
                case 2:
                    msg = 2132017588;
                    break;
            }
            Toast.makeText(getHost(), msg, Toast.LENGTH_LONG).show();
            return;
        }
        if (addresses != null && !addresses.isEmpty()) {
            Intent intent = new Intent(getHost(), TicketsOfficeMapActivity.class);
            // The addresses travel as a parcelable list, so each entry must be Parcelable.
            intent.putParcelableArrayListExtra("org.calrera.addressList", addresses);
            try {
                ((MainActivity) getHost()).startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(getHost(), 2132017598, Toast.LENGTH_LONG).show();
        }
    }
}
