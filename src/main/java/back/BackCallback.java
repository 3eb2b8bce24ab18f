package back;

import android.window.OnBackInvokedCallback;

import org.calrera.activities.JourneyResultActivity;

/** Back on API 33 and later for the journey result screen (kind 5): the details page first. */
public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final JourneyResultActivity activity;

    public BackCallback(int kind, JourneyResultActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        if (!activity.handleBackPress()) {
            activity.finish();
        }
    }
}
