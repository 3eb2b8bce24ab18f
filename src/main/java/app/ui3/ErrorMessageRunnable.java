/*
 * Shows the unable_fetch message as a snackbar on PlacesAutoCompleteActivity when run, looking the
 * string up at each run.
 */
package app.ui3;

import app.util.AppUtils;
import org.calrera.R;
import org.calrera.activities.PlacesAutoCompleteActivity;

public final class ErrorMessageRunnable implements Runnable {
    public final PlacesAutoCompleteActivity activity;
    public final int kind;

    public ErrorMessageRunnable(PlacesAutoCompleteActivity placesActivity, int kind) {
        this.kind = kind;
        activity = placesActivity;
    }

    @Override
    public void run() {
        // Every kind value, 0 or any other, leads to the same unable_fetch snackbar.
        switch (kind) {
            case 0: {
                AppUtils.showSnackbar(activity, activity.getString(R.string.unable_fetch));
            }
            break;
            default: {
                AppUtils.showSnackbar(activity, activity.getString(R.string.unable_fetch));
            }
            break;
        }
    }
}
