package app.observers;

import androidx.lifecycle.Observer;

import org.calrera.ProbusApp;
import org.calrera.retrieval.AlertDetails;

/**
 * Observer of start-up results. Kind 18 takes the alerts fetched at start and keeps them on the
 * app's retriever, so screens opened later read them without a new request.
 */
public final class ResultCallback implements Observer {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // A failed fetch posts null and leaves the kept alerts as they were.
        if (value instanceof AlertDetails) {
            ProbusApp.instance.getSalClient().alerts = (AlertDetails) value;
        }
    }
}
