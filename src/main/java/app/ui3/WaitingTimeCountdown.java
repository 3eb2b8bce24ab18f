/*
 * Counts down to the next refresh of WaitingTimeActivity in one-second ticks, shows the whole
 * seconds left, and starts a refresh when time runs out.
 */
package app.ui3;

import android.os.CountDownTimer;

import org.calrera.activities.WaitingTimeActivity;

public final class WaitingTimeCountdown extends CountDownTimer {

    public final WaitingTimeActivity activity;

    public WaitingTimeCountdown(WaitingTimeActivity activity, long ms) {
        super(ms, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.refreshStatusView != null) {
            // Seconds are truncated, so 4,999 ms left shows "4s".
            activity.refreshStatusView.setText((int) (millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        // The reference is dropped before startRefresh, since WaitingTimeLoadTask.onPreExecute
        // cancels any countDownTimer still set.
        activity.countDownTimer = null;
        if (activity.refreshStatusView != null) {
            activity.refreshStatusView.setText("0s");
        }
        activity.startRefresh();
    }
}
