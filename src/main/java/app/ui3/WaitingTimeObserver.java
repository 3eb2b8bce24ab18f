package app.ui3;

import app.dialogs.MessageDialogFragment;
import org.calrera.activities.WaitingTimeActivity;

/**
 * Shows the boot message when the observed value is true. A null value throws when unboxed.
 */
public final class WaitingTimeObserver implements androidx.lifecycle.j0_2, p2.j_2 {
    public final WaitingTimeActivity activity;

    public WaitingTimeObserver(WaitingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void h(Object o) {
        int flag = WaitingTimeActivity.NO_OP_FLAG;
        WaitingTimeActivity no = activity;
        if ((boolean) o) {
            MessageDialogFragment.checkBootMessage(no);
        }
    }
}
