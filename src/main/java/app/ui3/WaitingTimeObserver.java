package app.ui3;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialogs.MessageDialogFragment;
import org.calrera.activities.WaitingTimeActivity;

/**
 * Shows the boot message when the observed value is true. A null value throws when unboxed. A pull
 * on the list refreshes the arrivals.
 */
public final class WaitingTimeObserver implements Observer<Object>, SwipeRefreshLayout.OnRefreshListener {
    public final WaitingTimeActivity activity;

    public WaitingTimeObserver(WaitingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        WaitingTimeActivity no = activity;
        if ((boolean) o) {
            MessageDialogFragment.checkBootMessage(no);
        }
    }

    @Override
    public void onRefresh() {
        activity.maybeRefresh();
    }
}
