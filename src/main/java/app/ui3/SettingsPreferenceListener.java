/*
 * Preference callbacks for the settings fragment. A change stores the new boolean in
 * analytics_user_pref, which SettingsCallback later copies into hasGAEnabled. A click opens a
 * screen or flow chosen by mode. Any exception from startActivity is swallowed, so a missing
 * handler leaves the settings screen as it was. Both callbacks return true.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.consent_sdk.f6_2;

import app.journey2.SettingsStore;
import app.billing.MultiTaskHandler;
import app.util.AppUtils;
import consent.ConsentManager;
import org.calrera.R;
import org.calrera.activities.AboutActivity;
import org.calrera.activities.AttributionsActivity;
import org.calrera.activities.SettingsActivity;

/**
 * Settings callbacks. onPreferenceChange stores the analytics choice. onPreferenceClick dispatches
 * clicks by mode: 0 opens attributions, 1 about, 3 the privacy options form, 4 the purchase
 * restore, and any other value, including 2, the store subscriptions page.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final int mode;
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsPreferenceListener(SettingsActivity.SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        SettingsActivity.SettingsFragment fragment = this.fragment;
        // The fragment must be attached to an activity. getClass() throws if the application
        // context is null.
        Context context2 = fragment.getActivity().getApplicationContext();
        context2.getClass();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
        sharedPreferences.getClass();
        // value must be a Boolean. null throws on unboxing, and any other type throws
        // ClassCastException.
        boolean isTrue = (Boolean) value;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("analytics_user_pref", isTrue);
        editor.apply();
        // Returning true accepts the change, so the preference also keeps the new value itself.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intent intent2 = new Intent(fragment.getActivity(), AttributionsActivity.class);
                try {
                    fragment.startActivity(intent2);
                } catch (Exception e) {
                }
                break;

            case 1:
                Intent intent = new Intent(fragment.getActivity(), AboutActivity.class);
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                }
                break;

            case 3:
                // subscriptionListener must be the SettingsActivity, or the cast throws.
                SettingsActivity settingsActivity = (SettingsActivity) this.fragment.subscriptionListener;
                settingsActivity.getClass();
                if (AppUtils.isOnline(settingsActivity)) {
                    SettingsStore settingsStore = new SettingsStore(settingsActivity.getApplicationContext());
                    ConsentManager subscriptionStatus = settingsActivity.consentManager;
                    // A null consentManager means the click does nothing and shows no message.
                    if (subscriptionStatus != null) {
                        subscriptionStatus.showPrivacyOptionsForm(settingsActivity, new MultiTaskHandler(20, settingsActivity, settingsStore));
                    }
                } else {
                    AppUtils.showLongToast(settingsActivity, R.string.offline_info);
                }
                break;

            case 4:
                // subscriptionListener must be the SettingsActivity here too.
                SettingsActivity activity = (SettingsActivity) this.fragment.subscriptionListener;
                // setupViewModel runs before billingViewModel is read.
                activity.setupViewModel();
                activity.billingViewModel.queryPurchases(true);
                break;

            default:
                // The generic subscriptions page is used unless the user is premium and has a
                // non-empty stored product id.
                String uri = "https://play.google.com/store/account/subscriptions";
                Context context = fragment.getActivity().getApplicationContext();
                context.getClass();
                SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context);
                sharedPreferences2.getClass();
                String sku = null;
                // Non-premium users leave sku null, and a premium user with no stored id gets "".
                // Both cases keep the generic page.
                if (sharedPreferences2.getBoolean("subscription_premium", false)) {
                    sku = sharedPreferences2.getString("subscription_product_id", "");
                }
                if (sku != null && !sku.isEmpty()) {
                    uri = f6_2.q("https://play.google.com/store/account/subscriptions?product=", sku,
                            "&package=org.calrera");
                }
                // Opened as a plain VIEW intent, so whichever app handles the URI shows the page.
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(Uri.parse(uri));
                try {
                    fragment.startActivity(intent3);
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }
}
