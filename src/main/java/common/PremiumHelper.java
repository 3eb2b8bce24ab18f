package common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Tells from the consent the user gave (the IAB TCF values the consent form stores) whether
 * personalised ads may be requested.
 */
public final class PremiumHelper {
    public final Activity activity;

    public PremiumHelper(Activity activity) {
        this.activity = activity;
    }

    /** True where GDPR does not apply, or where purpose 1 (store information) was consented. */
    public boolean isPremium() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        return prefs.getString("IABTCF_PurposeConsents", "").startsWith("1");
    }
}
