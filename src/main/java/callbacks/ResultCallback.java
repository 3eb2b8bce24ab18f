package callbacks;

import android.util.Log;

import app.journey2.ToggleListener;

/**
 * Stateless listeners, picked by kind: 16 and 26 hear whether a list shows its empty view, 17
 * hears that a location request failed. They log what they hear.
 */
public final class ResultCallback implements ToggleListener, tasks.FailureListener {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onToggled(boolean empty) {
        Log.d("ResultCallback", "list " + kind + (empty ? " is empty" : " has rows"));
    }

    @Override
    public void onFailure(Exception exception) {
        Log.w("ResultCallback", "location request failed", exception);
    }
}
