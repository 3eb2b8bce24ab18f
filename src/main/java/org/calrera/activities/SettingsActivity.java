package org.calrera.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingListener;
import billing.BillingRepository;
import billing.BillingViewModel;

import callback.ResultCallback;

import com.google.android.gms.internal.consent_sdk.f6_2;
import com.google.android.gms.internal.consent_sdk.z2_2;

import consent.ConsentManager;

import d8.t1_2;

import java.util.Locale;

import observers.ActivityObserver;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.dialogs.ClearSearchPreferenceDialog;
import org.calrera.utils.CustomListPreference;

import view.flow.g0_2;

import s1.p;
import s1.q_2;
import s1.s_2;
import s1.x_2;

import app.billing.SubscriptionListener;

import app.ui3.BaseActivity;
import ui.SettingsActivityCallback;
import app.ui3.SettingsPreferenceListener;

import app.util.AppUtils;

/**
 * Settings screen that hosts SettingsFragment. It implements SubscriptionListener so the fragment
 * can send purchase, restore, terms and privacy actions back to it.
 */
public class SettingsActivity extends BaseActivity implements SubscriptionListener, BillingListener {

    public static final int UNSET = 0;
    public BillingViewModel billingViewModel;
    public ConsentManager consentManager;
    public boolean billingFlag = false;

    /**
     * Builds the view model only once, so repeated calls do nothing. The key is the
     * ViewModelProvider default prefix plus the class's qualified name, so this store always
     * returns the same instance for that key.
     */
    public void setupViewModel() {
        if (billingViewModel == null) {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
            n1.b_2 creationExtras = getDefaultViewModelCreationExtras();
            f3.g_2 provider = new f3.g_2(viewModelStore, defaultFactory, creationExtras);
            xa.e_2 modelClass = xa.r_2.a(BillingViewModel.class);
            String qualifiedName = modelClass.b();
            // Local and anonymous classes have no qualified name, so that case falls through to
            // the error call.
            if (qualifiedName != null) {
                billingViewModel = (BillingViewModel) provider.g(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                billingViewModel.repository.purchaseEvent.d(this, new ActivityObserver(this));
                billingViewModel.repository.premiumStatus.d(this, new SettingsActivityCallback(this, 0));
                billingViewModel.repository.errorEvent.d(this, new SettingsActivityCallback(this, 1));
                billingViewModel.repository.restoreEvent.d(this, new SettingsActivityCallback(this, 2));
                return;
            }
            r0.b_2.h("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public void showPrivacyOptions() {
        // consentManager is assigned in onCreate, so a call before that does nothing.
        if (consentManager == null) {
            return;
        }
        consentManager.showPrivacyOptionsForm(this, new SettingsActivityCallback(this, 3));
    }

    @Override
    public void purchase(String sku, boolean billingError) {
        // Relies on setupViewModel having run in onCreate; a null billingViewModel would throw
        // here.
        billingViewModel.launchPurchase(this, sku, billingError);
    }

    @Override
    public void restorePurchases() {
        // Purchases are queried only when a network is reachable; otherwise the user gets a toast
        // and no query runs.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            billingViewModel.queryPurchases(true);
        } else {
            AppUtils.showLongToast(this, 2132017588);
        }
    }

    @Override
    public void openTerms() {
        // If the activity cannot be started, the failure is swallowed and nothing is shown.
        try {
            startActivity(new Intent(this, TermsActivity.class));
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ProbusApp app = ProbusApp.instance;
        // These fields are set before super.onCreate because a fragment restored during
        // super.onCreate reads consentManager in n() through its host.
        BillingRepository billingRepository = ((ProbusApp) getApplication()).getBillingRepository();
        BillingRepositoryHolder.set(billingRepository);
        consentManager = new ConsentManager(this);
        setupViewModel();
        super.onCreate(savedInstanceState);
        setContentView(2131558613);
        final Toolbar toolbar = findViewById(R.id.fragment_settings_toolbar);
        E(toolbar);

        t1_2 actionBar = D();
        actionBar.A(true);
        actionBar.C(true);
        actionBar.G(R.string.settings_label);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(A());
            transaction.i(new SettingsFragment(), R.id.settings);
            transaction.d(false);
        }

        BaseActivity.applyStatusBarScrim(this, false, false);
    }

    public static class SettingsFragment extends p implements SharedPreferences.OnSharedPreferenceChangeListener {

        public SubscriptionListener subscriptionListener;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Turning off clipping lets list rows scroll under the padding instead of being cut
            // off at it.
            RecyclerView list = this.C;
            list.setClipToPadding(false);
            ResultCallback listener = new ResultCallback(24);
            g0_2.l(list, listener);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host must implement SubscriptionListener. n() also casts it to SettingsActivity,
            // so any other host fails there with ClassCastException.
            if (context instanceof SubscriptionListener) {
                subscriptionListener = (SubscriptionListener) context;
            } else {
                throw new ClassCastException("$context must implement SubscriptionListener");
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void n(String rootKey) {

            // Load the preferences from an XML resource
            x_2 prefsNames = this.y;
            // This field is null until super.onCreate has run.
            if (prefsNames == null) {
                r0.b_2.t("This should be called after super.onCreate.");
                return;
            }

            PreferenceScreen preferenceScreen1 = prefsNames.d(requireContext(), R.xml.preferences_documentation, null);

            final PreferenceScreen preferenceScreen;
            if (rootKey != null) {
                Preference p = preferenceScreen1.y(rootKey);
                if (p instanceof PreferenceScreen) {
                    preferenceScreen = (PreferenceScreen) p;
                } else {
                    r0.b_2.h(f6_2.q("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                    return;
                }
            } else {
                preferenceScreen = preferenceScreen1;
            }

            o(preferenceScreen);

            // A fragment that is already detached stops here, before any host-dependent lookup.
            if (getActivity() == null) return;

            Preference versionPref = c("app_version");
            // The version label is a fixed literal and is not read from the package.
            versionPref.v("1.6.30 (244)");

            // open source
            Preference oss = c("open_source");
            oss.F = new SettingsPreferenceListener(this, 0);

            // intro
            Preference appIntroPref = c("app_intro");
            String intro = String.format(getString(R.string.app_intro), getString(R.string.app_name));
            // The title is assigned and redrawn only when the formatted text actually changed.
            if (!TextUtils.equals(intro, appIntroPref.H)) {
                appIntroPref.H = intro;
                appIntroPref.h();
            }
            appIntroPref.F = new SettingsPreferenceListener(this, 1);

            // GA enabled
            SwitchPreferenceCompat gaEnPref = (SwitchPreferenceCompat) c("hasGAEnabled");
            gaEnPref.E = new SettingsPreferenceListener(this, 2);

            // gdpr
            {
                // The status is read twice. The net result is that showGdprPrompt is true only for
                // status 1 or 3; any other value, such as 2, hides the entry.
                int consentStatus = ((z2_2) ((SettingsActivity) subscriptionListener).consentManager.consentInformation).b();
                boolean isConsentRequired = consentStatus != 1;
                boolean isPreviouslyAccepted = isConsentRequired
                        && ((z2_2) ((SettingsActivity) subscriptionListener).consentManager.consentInformation).b() == 3;
                boolean showGdprPrompt = !isConsentRequired || isPreviouslyAccepted;
                Preference gdprPref = c("gdprConsent");

                final Context applicationContext = getActivity().getApplicationContext();
                final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(x_2.a(applicationContext), 0);
                // Premium subscribers never see the consent entry. The flag comes from the default
                // shared preferences and defaults to false.
                final boolean userHasPremiumSubscription = sharedPreferences.getBoolean("subscription_premium", false);

                if (userHasPremiumSubscription || !showGdprPrompt) {
                    // Hide the preference and refresh the list
                    if (gdprPref.W) {
                        gdprPref.W = false;
                        s_2 prefManager = gdprPref.g0_3;
                        if (prefManager != null) {
                            Handler handler = prefManager.H;
                            q_2 runnable = prefManager.I;
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                        }
                    }
                } else {
                    gdprPref.F = new SettingsPreferenceListener(this, 3);
                }
            }

            // theme
            c("theme").E = new ResultCallback(22);

            // Restore purchased preference click
            c("restore_purchases").F = new SettingsPreferenceListener(this, 4);

            // Manage purchased preference click
            c("manage_purchases").F = new SettingsPreferenceListener(this, 5);

            // The language comes from the first locale of g.r_2.b() unless its b() check is true;
            // otherwise it is the device default language.
            String lang;
            if (!g.r_2.b().b()) {
                lang = g.r_2.b().a.a.get(0).getLanguage();
            } else {
                lang = Locale.getDefault().getLanguage();
            }

            // select correct app language, English if it is not offered
            CustomListPreference langList = (CustomListPreference) c("language");
            // Only the language code is compared, so "pt" matches and a region is ignored. If
            // selecting a match throws, English is used instead.
            CharSequence[] langs = langList.u0;
            boolean found = false;
            for (CharSequence l : langs) {
                if (l != null && l.equals(lang)) {
                    try {
                        langList.z(lang);
                    } catch (Exception e) {
                        langList.z(Locale.ENGLISH.getLanguage());
                    }
                    found = true;
                    break;
                }
            }
            // With no matching entry English is selected, and a failure doing that is ignored.
            if (!found) {
                try {
                    langList.z(Locale.ENGLISH.getLanguage());
                } catch (Exception ignored) {
                }
            }

            langList.E = new ResultCallback(23);

            // Make the preference visible and refresh the list
            Preference hideScheduledPref = c("hide_scheduled");
            // hide_scheduled is always made visible, with the same coalesced refresh as the
            // consent entry.
            if (!hideScheduledPref.W) {
                hideScheduledPref.W = true;
                s_2 prefManager = hideScheduledPref.g0_3;
                if (prefManager != null) {
                    Handler handler = prefManager.H;
                    q_2 runnable = prefManager.I;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
        }

        @Override
        public void h(DialogPreference preference) {

            // A dialog with this tag is already showing, so a double tap must not open a second
            // one.
            if (getParentFragmentManager().C("androidx.preference.PreferenceFragment.DIALOG") != null) {
                return;
            }

            ClearSearchPreferenceDialog.ClearSearchDialog f = null;
            // Only ClearSearchPreferenceDialog gets the custom dialog. It reuses the library's
            // tag, so the guard above covers both kinds of dialog.
            if (preference instanceof ClearSearchPreferenceDialog) {
                DialogPreference dialogPreference = (ClearSearchPreferenceDialog) preference;
                CharSequence title = dialogPreference.n0;
                CharSequence message = dialogPreference.o0;
                f = new ClearSearchPreferenceDialog.ClearSearchDialog();
                Bundle args = new Bundle();
                args.putCharSequence("msg", message);
                args.putCharSequence("title", title);
                f.setArguments(args);
            }

            if (f != null) {
                f.setTargetFragment(this, 0);
                f.s(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            } else {
                super.h(preference);
            }
        }


        @Override
        public void onResume() {
            super.onResume();
            // Registering in onResume and unregistering in onPause keeps the GA switch in sync
            // with outside writes only while the screen is visible. A missing value reads as true.
            y.c().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            y.c().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("hasGAEnabled".equals(key)) {
                TwoStatePreference gaEnPref = (SwitchPreferenceCompat) c("hasGAEnabled");
                if (gaEnPref != null) {
                    gaEnPref.y(sharedPreferences.getBoolean("hasGAEnabled", true));
                }
            }
        }
    }

}
