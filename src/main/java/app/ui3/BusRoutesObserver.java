/*
 * One LiveData observer class serves two roles, chosen by the mode passed at construction. Mode 0
 * expects a Boolean and shows the boot message dialog on the activity when the value is true.
 * Every other mode expects alert details, stores them on the activity and then applies them. A
 * null value, or one with no alert list, is skipped.
 */
package app.ui3;

import app.dialogs.MessageDialogFragment;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.retrieval.AlertDetails;

public final class BusRoutesObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final BusRoutesActivity activity;

    public BusRoutesObserver(BusRoutesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        int modifiers = mode;
        BusRoutesActivity no = activity;
        switch (modifiers) {
            case 0:
                boolean checked = (boolean) o;
                if (checked) {
                    MessageDialogFragment.checkBootMessage(activity);
                }
                break;
            default:
                AlertDetails details = (AlertDetails) o;
                if (details != null && details.alerts != null) {
                    details.alerts.size();
                    no.alertDetails = details;
                    no.applyAlerts(details);
                }
                break;
        }
    }
}
