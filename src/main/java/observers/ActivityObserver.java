package observers;

import androidx.lifecycle.Observer;

import app.billing.ResponseCode;
import app.billing.SetupResult;

import org.calrera.activities.SettingsActivity;

/**
 * Watches the billing setup for the settings screen: billingFlag is on only while the last setup
 * answered OK.
 */
public final class ActivityObserver implements Observer<Object> {
    public final SettingsActivity activity;

    public ActivityObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        activity.billingFlag = ((SetupResult) result).code == ResponseCode.OK;
    }
}
