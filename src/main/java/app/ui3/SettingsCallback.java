/*
 * Observer for the settings screen's billing LiveData streams, and the callback for the consent
 * form result. In mode 0, onChanged passes a FetchResult to the subscriptions dialog if that
 * dialog is open. In mode 1, a successful PurchaseFlowResult closes that dialog, updates the
 * consent option and turns analytics off for premium users. In any other mode, a RestoreResult is
 * reported to the user and then replaced in the purchases LiveData. onConsentResult copies
 * analytics_user_pref, which SettingsPreferenceListener writes, into hasGAEnabled when consent
 * allows it.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.Objects;

import app.billing.FetchResult;
import app.billing.PurchaseFlowResult;
import app.billing.ResponseCode;
import app.billing.RestoreResult;
import app.billing.SubscriptionDialogFragment;
import consent.ConsentListener;
import consentform.FormError;
import app.dialogs.DismissListener;
import org.calrera.R;
import org.calrera.activities.SettingsActivity;

public final class SettingsCallback implements Observer<Object>, ConsentListener {
    /**
     * Must match the LiveData being observed, because onChanged casts the event to that mode's
     * type. A mismatch throws ClassCastException.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object event) {
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // subscriptions must be a non-null List, since size() is called on it before the
                // dialog lookup.
                FetchResult fetchResult = (FetchResult) event;
                int logLevel = SettingsActivity.UNSET;
                ((List) fetchResult.subscriptions).size();
                ResponseCode code = fetchResult.code;
                Object subscriptions = fetchResult.subscriptions;
                ((List) subscriptions).size();
                SubscriptionDialogFragment subscriptionsDialogFragment = (SubscriptionDialogFragment)
                        activity.getSupportFragmentManager().findFragmentByTag("subscriptions_dialog");
                // The result is dropped when no fragment is attached under the
                // "subscriptions_dialog" tag.
                if (subscriptionsDialogFragment != null) {
                    subscriptionsDialogFragment.showResult(code, (List) subscriptions);
                }
                break;
            }

            case 1: {
                PurchaseFlowResult purchaseResult = (PurchaseFlowResult) event;
                int logLevel = SettingsActivity.UNSET;
                Objects.toString(purchaseResult);
                // Any code other than OK leaves the dialog open and changes no preferences.
                if (purchaseResult.code == ResponseCode.OK) {
                    SubscriptionDialogFragment subscriptionDialogFragment = (SubscriptionDialogFragment)
                            activity.getSupportFragmentManager().findFragmentByTag("subscriptions_dialog");
                    if (subscriptionDialogFragment != null) {
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(subscriptionDialogFragment);
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity has saved its state.
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment)
                            activity.getSupportFragmentManager().findFragmentById(R.id.settings);
                    if (settingsFragment != null) {
                        // The settings fragment must still be attached here. getActivity()
                        // returning null would throw.
                        Context applicationContext = settingsFragment.getActivity().getApplicationContext();
                        applicationContext.getClass();
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                        sharedPreferences.getClass();
                        Preference consentPreference = settingsFragment.findPreference("gdprConsent");
                        if (consentPreference != null) {
                            // the consent option is only shown to users without a premium subscription
                            boolean isGdprConsentButtonActive = !sharedPreferences.getBoolean("subscription_premium", false);
                            // setVisible is called only when the visibility actually changes.
                            if (consentPreference.isVisible() != isGdprConsentButtonActive) {
                                consentPreference.setVisible(isGdprConsentButtonActive);
                            }
                        }

                        // Premium users get hasGAEnabled forced to false. Other users keep
                        // whatever value they had.
                        if (sharedPreferences.getBoolean("subscription_premium", false)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("hasGAEnabled", false);
                            editor.apply();
                        }
                    }
                }
                break;
            }

            default: {
                RestoreResult restoreResult = (RestoreResult) event;
                int logLevel = SettingsActivity.UNSET;
                Objects.toString(restoreResult);
                // Results already marked handled are ignored.
                if (!restoreResult.handled) {
                    boolean notify = restoreResult.notify;
                    // NO_SUBSCRIPTION_RESTORED shows a dialog only when notify is set. Codes other
                    // than this and OK produce no message, but still reach the reset below.
                    if (restoreResult.code == ResponseCode.NO_SUBSCRIPTION_RESTORED) {
                        if (notify) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_ProbusDialogAlert);
                            builder.setTitle(R.string.subscription_restore_fail_title);
                            builder.setPositiveButton(activity.getString(R.string.modal_message_ok), new DismissListener(3));
                            builder.create().show();
                        }
                    } else if (restoreResult.code == ResponseCode.OK) {
                        if (notify) {
                            Toast.makeText(activity, "The subscription has been restored successfully", Toast.LENGTH_LONG).show();
                        }

                        // A successful restore turns hasGAEnabled off whether or not notify is
                        // set.
                        Context applicationContext = activity.getApplicationContext();
                        applicationContext.getClass();
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                        sharedPreferences.getClass();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("hasGAEnabled", false);
                        editor.apply();
                    }

                    // Replacing the stored value with an UNDEFINED result means observers that
                    // subscribe later receive this value instead of the restore outcome that was
                    // just reported.
                    activity.billingViewModel.manager.purchases.setValue(new RestoreResult(ResponseCode.UNDEFINED, true, true));
                }
                break;
            }
        }
    }

    @Override
    public void onConsentResult(FormError error) {
        // A non-null form error ends the callback with no change to preferences.
        if (error == null) {
            SettingsActivity activity = this.activity;
            if (activity.consentManager.isAllowed()) {
                activity.consentManager.enable();
                Context applicationContext = activity.getApplicationContext();
                applicationContext.getClass();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                sharedPreferences.getClass();
                // analytics_user_pref defaults to true when it has never been set, so consenting
                // users start with analytics enabled.
                boolean isHasGdprConsent = sharedPreferences.getBoolean("analytics_user_pref", true);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("hasGAEnabled", isHasGdprConsent);
                editor.apply();
                return;
            }
            // When consent is not allowed, nothing is written to preferences.
            // "subscriptions_enabled" is passed on only when billingFlag is set.
            boolean pendingReload = activity.billingFlag;
            c9.c_2 flags = c9.c_2.c();
            if (pendingReload) {
                flags.b("subscriptions_enabled");
            }
            return;
        }
        int logLevel = SettingsActivity.UNSET;
    }
}
