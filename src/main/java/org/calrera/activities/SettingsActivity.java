/*
 * Hosts the settings screen: the activity sets up billing and consent, and an inner preference
 * fragment builds the list and attaches numbered listeners to each preference. onCreate must
 * create the consent manager and the subscription view model before super.onCreate, because a
 * fragment restored during super.onCreate reads consent state from its host. Billing results,
 * product details, subscriptions and purchases arrive through observed LiveData, while purchases
 * and restores go out through the view model. The fragment reads consent state through the
 * SubscriptionListener captured in onAttach, cast back to SettingsActivity.
 */
package org.calrera.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingListener;
import app.billing.BillingManager;
import app.billing.SubscriptionViewModel;

import callback.ResultCallback;

import com.google.android.gms.internal.consent_sdk.f6_2;
import com.google.android.gms.internal.consent_sdk.z2_2;

import consent.ConsentManager;

import java.util.Locale;

import observers.ActivityObserver;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.dialogs.ClearSearchPreferenceDialog;
import org.calrera.utils.CustomListPreference;

import app.billing.SubscriptionListener;

import app.ui3.BaseActivity;
import app.ui3.SettingsCallback;
import app.ui3.SettingsPreferenceListener;

import app.util.AppUtils;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class SettingsActivity extends BaseActivity implements SubscriptionListener, BillingListener {

    public static final int UNSET = 0;
    /**
     * Created by setupViewModel; purchase and restorePurchases use it without a null check, so
     * they rely on onCreate having run.
     */
    public SubscriptionViewModel billingViewModel;
    public ConsentManager consentManager;
    public boolean billingFlag = false;

    /**
     * Does nothing once the model exists. Otherwise it fetches the model from the activity's
     * ViewModelStore under the same key the default ViewModelProvider.get(Class) uses, so a
     * configuration change returns the stored instance instead of a new one. It then subscribes to
     * the manager's four LiveData streams.
     */
    public void setupViewModel() {
        if (billingViewModel == null) {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
            CreationExtras creationExtras = getDefaultViewModelCreationExtras();
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultFactory, creationExtras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName != null) {
                billingViewModel = (SubscriptionViewModel) provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                // Each observer is bound to this activity as lifecycle owner and is removed on
                // destroy; the index given to each SettingsCallback is what tells the streams
                // apart.
                billingViewModel.manager.billingResults.observe(this, new ActivityObserver(this));
                billingViewModel.manager.productDetails.observe(this, new SettingsCallback(this, 0));
                billingViewModel.manager.subscriptions.observe(this, new SettingsCallback(this, 1));
                billingViewModel.manager.purchases.observe(this, new SettingsCallback(this, 2));
                return;
            }
            // Reached only when the Kotlin class has no qualified name; billingViewModel then
            // stays null.
            r0.b_2.h("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public void onPrivacyClick() {
        // consentManager is set in onCreate, so a click before that is ignored rather than
        // throwing.
        if (consentManager == null) {
            return;
        }
        consentManager.showPrivacyOptionsForm(this, new SettingsCallback(this, 3));
    }

    @Override
    public void onClose() {
        // Closing the subscription offer leads on to the privacy options, as on the main screen.
        onPrivacyClick();
    }

    @Override
    public void purchase(String sku, boolean billingError) {
        // The billingError flag is passed through to the view model unchanged.
        billingViewModel.launchPurchase(this, sku, billingError);
    }

    @Override
    public void restorePurchases() {
        // A query is made only with a network connection; offline, the user gets a long toast and
        // nothing is queried.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            billingViewModel.queryPurchases(true);
        } else {
            AppUtils.showLongToast(this, 2132017588);
        }
    }

    @Override
    public void onTermsClick() {
        // Any exception from startActivity is swallowed, so a failed launch leaves the user here
        // with no message.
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
        // super.onCreate reads consentManager in onCreatePreferences through its host.
        BillingManager billingRepository = ((ProbusApp) getApplication()).getSessionManager();
        // Registering the billing manager as an observer ties it to this activity's lifecycle
        // events.
        getLifecycle().addObserver(billingRepository);
        consentManager = new ConsentManager(this);
        setupViewModel();
        super.onCreate(savedInstanceState);
        setContentView(2131558613);
        final Toolbar toolbar = findViewById(R.id.fragment_settings_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.settings_label);

        // The toolbar's up arrow acts like the back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // SettingsFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }

        BaseActivity.applyStatusBarScrim(this, false, false);
    }

    /**
     * Builds the list from R.xml.preferences and, while resumed, keeps the analytics switch in
     * step with its stored value.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Set in onAttach to the host activity.
         */
        public SubscriptionListener subscriptionListener;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Clipping is turned off so rows draw into the list's padding instead of being cut at
            // its edge; ResultCallback(24) becomes the list's window-insets listener.
            RecyclerView list = getListView();
            list.setClipToPadding(false);
            ResultCallback listener = new ResultCallback(24);
            ViewCompat.setOnApplyWindowInsetsListener(list, listener);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host must implement SubscriptionListener. onCreatePreferences also casts it to SettingsActivity,
            // so any other host fails there with ClassCastException.
            if (context instanceof SubscriptionListener) {
                subscriptionListener = (SubscriptionListener) context;
            } else {
                throw new ClassCastException("$context must implement SubscriptionListener");
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Load the preferences from an XML resource
            PreferenceManager prefsNames = getPreferenceManager();
            if (prefsNames == null) {
                r0.b_2.t("This should be called after super.onCreate.");
                return;
            }

            // The whole XML is inflated with no parent root; rootKey then chooses which screen of
            // it is shown.
            PreferenceScreen preferenceScreen1 = prefsNames.inflateFromResource(requireContext(), R.xml.preferences, null);

            final PreferenceScreen preferenceScreen;
            // A rootKey that names anything other than a PreferenceScreen leaves the fragment with
            // no screen and skips all the wiring below.
            if (rootKey != null) {
                Preference p = preferenceScreen1.findPreference(rootKey);
                if (p instanceof PreferenceScreen) {
                    preferenceScreen = (PreferenceScreen) p;
                } else {
                    r0.b_2.h(f6_2.q("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                    return;
                }
            } else {
                preferenceScreen = preferenceScreen1;
            }

            // findPreference searches only the screen set here, and the lookups below use their
            // results unchecked, so every key used must exist in it.
            setPreferenceScreen(preferenceScreen);

            // Without a host, the rest is skipped; it needs the activity's consent state and
            // application context.
            if (getActivity() == null) return;

            Preference versionPref = findPreference("app_version");
            versionPref.setSummary("1.6.30 (244)");

            // open source
            Preference oss = findPreference("open_source");
            oss.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 0));

            // intro
            Preference appIntroPref = findPreference("app_intro");
            // The title format takes the app name as its argument; the title is replaced only when
            // the formatted text differs.
            String intro = String.format(getString(R.string.app_intro), getString(R.string.app_name));
            if (!TextUtils.equals(intro, appIntroPref.getTitle())) {
                appIntroPref.setTitle(intro);
            }
            appIntroPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));

            // GA enabled
            SwitchPreferenceCompat gaEnPref = (SwitchPreferenceCompat) findPreference("hasGAEnabled");
            gaEnPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 2));

            // gdpr
            {
                // The consent status is read through the host's consent manager, which needs the
                // host to be a SettingsActivity whose consentManager was set before
                // super.onCreate.
                int consentStatus = ((z2_2) ((SettingsActivity) subscriptionListener).consentManager.consentInformation).b();
                boolean isConsentRequired = consentStatus != 1;
                boolean isPreviouslyAccepted = isConsentRequired
                        && ((z2_2) ((SettingsActivity) subscriptionListener).consentManager.consentInformation).b() == 3;
                // showGdprPrompt is true only for status 1 or 3. Status 1 makes isConsentRequired
                // false, and status 3 makes isPreviouslyAccepted true. A status such as 2 fails
                // both checks.
                boolean showGdprPrompt = !isConsentRequired || isPreviouslyAccepted;
                Preference gdprPref = findPreference("gdprConsent");

                final Context applicationContext = getActivity().getApplicationContext();
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                // A missing subscription_premium flag counts as not subscribed.
                final boolean userHasPremiumSubscription = sharedPreferences.getBoolean("subscription_premium", false);

                // Example: status 3 with no premium flag keeps the preference and attaches
                // listener index 3; a set premium flag hides it whatever the status.
                if (userHasPremiumSubscription || !showGdprPrompt) {
                    // Hide the preference and refresh the list
                    if (gdprPref.isVisible()) {
                        gdprPref.setVisible(false);
                    }
                } else {
                    gdprPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));
                }
            }

            // theme
            findPreference("theme").setOnPreferenceChangeListener(new ResultCallback(22));

            // Restore purchased preference click
            findPreference("restore_purchases").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 4));

            // Manage purchased preference click
            findPreference("manage_purchases").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 5));

            // The language comes from the first application locale unless that list is empty;
            // otherwise it is the device default language.
            String lang;
            if (!AppCompatDelegate.getApplicationLocales().isEmpty()) {
                lang = AppCompatDelegate.getApplicationLocales().get(0).getLanguage();
            } else {
                lang = Locale.getDefault().getLanguage();
            }

            // select correct app language, English if it is not offered
            CustomListPreference langList = (CustomListPreference) findPreference("language");
            // Example: with app locales set to de-DE the language is "de". If "de" is among the
            // entry values it is selected; otherwise English is. A setValue that throws also falls
            // back to English.
            CharSequence[] langs = langList.getEntryValues();
            boolean found = false;
            for (CharSequence l : langs) {
                if (l != null && l.equals(lang)) {
                    try {
                        langList.setValue(lang);
                    } catch (Exception e) {
                        langList.setValue(Locale.ENGLISH.getLanguage());
                    }
                    // found is set even when the English fallback was used, so the fallback below
                    // runs only when no entry matched.
                    found = true;
                    break;
                }
            }
            if (!found) {
                try {
                    // A failure here is ignored and the list keeps its previous value.
                    langList.setValue(Locale.ENGLISH.getLanguage());
                } catch (Exception ignored) {
                }
            }

            langList.setOnPreferenceChangeListener(new ResultCallback(23));

            // Make the preference visible and refresh the list
            Preference hideScheduledPref = findPreference("hide_scheduled");
            // hide_scheduled is forced visible each time the screen is built, whatever its XML
            // default.
            if (!hideScheduledPref.isVisible()) {
                hideScheduledPref.setVisible(true);
            }
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {

            // If a dialog fragment is already showing under the shared dialog tag, the request is
            // dropped, so a double tap cannot stack two dialogs.
            if (getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
                return;
            }

            ClearSearchPreferenceDialog.ClearSearchDialogFragment f = null;
            // Only ClearSearchPreferenceDialog gets the custom fragment, which receives the
            // preference's dialog title and message as arguments; every other dialog preference
            // goes to the library's default handling.
            if (preference instanceof ClearSearchPreferenceDialog) {
                DialogPreference dialogPreference = (ClearSearchPreferenceDialog) preference;
                CharSequence title = dialogPreference.getDialogTitle();
                CharSequence message = dialogPreference.getDialogMessage();
                f = new ClearSearchPreferenceDialog.ClearSearchDialogFragment();
                Bundle args = new Bundle();
                args.putCharSequence("msg", message);
                args.putCharSequence("title", title);
                f.setArguments(args);
            }

            if (f != null) {
                // The target fragment lets the dialog report back to this fragment.
                f.setTargetFragment(this, 0);
                f.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }


        @Override
        public void onResume() {
            super.onResume();
            // The listener is active only while resumed and is removed in onPause, so changes made
            // while paused are not mirrored.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Keeps the switch in step when hasGAEnabled is written elsewhere; a missing value
            // reads as true, so the switch shows checked.
            if ("hasGAEnabled".equals(key)) {
                TwoStatePreference gaEnPref = (SwitchPreferenceCompat) findPreference("hasGAEnabled");
                if (gaEnPref != null) {
                    gaEnPref.setChecked(sharedPreferences.getBoolean("hasGAEnabled", true));
                }
            }
        }
    }

}
