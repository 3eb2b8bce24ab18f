/*
 * Sets up the process-wide Application: it records itself in a static field, builds the shared
 * stores, configures analytics, crash reporting and messaging from saved consent, starts the
 * remote configuration setup and applies the saved night mode. Other code reaches the shared
 * stores, the billing manager and the data retriever through this instance, each retriever created
 * only when first requested. Activity lifecycle callbacks keep a static flag saying whether the
 * most recent activity event was a pause or a resume.
 */
package org.calrera;

import app.billing.BillingManager;
import app.journey2.AnalyticsPrefsListener;
import app.journey2.LocalStore;
import app.journey2.StopRepository;
import app.stops.StopListStore;
import app.stops.viewmodel.StopListViewModel;
import callbacks.ActionCallback;
import app.util.DistanceFormatter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import i3.f_2;

import java.util.concurrent.Executor;

import n7.FirebaseApp;


import w5.i_2;
import w5.m_2;
import w5.p;

import org.calrera.retrieval.BaseDataRetriever;

public class ProbusApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set both in the constructor and in onCreate, so it is available before onCreate runs.
     */
    public static ProbusApp instance;

    public StopListStore cacheStore;
    public DistanceFormatter settingsStore;
    public ProbusDataRetriever salClient;
    public LocalStore localStore;
    public FirebaseAnalytics analytics;
    public boolean isInitialized = false;

    public final MutableLiveData lifecycleRegistry = new MutableLiveData();
    public final AnalyticsPrefsListener preferenceListener = new AnalyticsPrefsListener(this);

    /**
     * True after any activity pauses, false after any activity resumes; the other lifecycle
     * callbacks leave it unchanged.
     */
    public static boolean paused;

    public ProbusApp() {
        instance = this;
    }


    /**
     * Builds a settings object with the values 8 and 600, applies it, then registers a callback
     * bound to this app. Returns false if any step throws and true otherwise; onCreate ignores the
     * result.
     */
    public final boolean setupRemoteConfig() {

        try {
            c9.c_2 firebaseRemoteConfig = c9.c_2.c();

            c9.d_2 configBuilder = new c9.d_2(0);
            configBuilder.a = 8L;
            configBuilder.b = 600L;
            c9.d_2 configSettings = new c9.d_2(0);
            configSettings.a = configBuilder.a;
            configSettings.b = configBuilder.b;

            Executor executor = firebaseRemoteConfig.c;
            f_2.h(new c9.a_2(0, firebaseRemoteConfig, configSettings), executor);
            firebaseRemoteConfig.f();

            firebaseRemoteConfig.a().c(new ActionCallback(22, this));
            return true;

        } catch (Exception exception) {
            return false;
        }
    }

    public final BillingManager getSessionManager() {
        // Double-checked locking: the second read inside the lock stops two threads from each
        // creating a manager.
        BillingManager sessionManager = BillingManager.instance;
        if (sessionManager == null) {
            // Lazily creates the shared instance under the companion's lock
            synchronized (BillingManager.Companion) {
                sessionManager = BillingManager.instance;
                if (sessionManager == null) {
                    sessionManager = new BillingManager(this);
                    BillingManager.instance = sessionManager;
                }
            }
        }
        return sessionManager;
    }

    public final BaseDataRetriever getSalClient() {
        // Created on first call and reused afterwards; there is no locking here, unlike
        // getSessionManager.
        if (salClient == null) {
            salClient = new ProbusDataRetriever(this);
        }
        return salClient;
    }

    public final StopRepository createDependencies() {
        Context appContext = getApplicationContext();
        StopRepository repository = new StopRepository();
        // The repository has no owner and both of its contexts are the application context, so it
        // holds no activity.
        repository.owner = null;
        repository.context = appContext;
        repository.appContext = appContext;
        return repository;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProbusApp.instance = this;

        registerActivityLifecycleCallbacks(this);

        settingsStore = new DistanceFormatter(getApplicationContext());
        cacheStore = new StopListStore(getApplicationContext(), 1);
        // Runs after cacheStore is assigned, and before the remaining stores are created.
        StopListViewModel.saveStops(this);
        localStore = new LocalStore(getApplicationContext());


        SharedPreferences welcomePrefs = getSharedPreferences("welcome_screen", MODE_PRIVATE);

        // Defaults to true, so before the welcome flag is ever written analytics stays off even if
        // consent was saved.
        boolean welcomeScreenNotShown = welcomePrefs.getBoolean("first_boot", true);

        boolean hasTrackingConsent = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("hasGAEnabled", false);
        // Collection is enabled only when the welcome screen has been shown and the user has opted
        // in; either false disables both analytics and crash reporting.
        boolean enableAnalytics = !welcomeScreenNotShown && hasTrackingConsent;

        // Every failure in this block is caught and ignored, so startup continues without
        // analytics or messaging rather than crashing.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            o1_2 measurement = analytics.a;
            measurement.c(new x0_2(measurement, enableAnalytics));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enableAnalytics);

            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }

            p sourceTask = firebaseMessaging.h;
            x1.c_2 continuation = new x1.c_2(29);
            f5.a_2 executor = i_2.a;
            p resultTask = new p();
            m_2 continuationListener = new m_2(executor, continuation, resultTask);
            sourceTask.b.g(continuationListener);
            sourceTask.r();
            resultTask.c(new x1.c_2(3));
        } catch (Exception e) {

        }

        // Registered after the collection flags are set, so later consent changes go to this
        // listener.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .registerOnSharedPreferenceChangeListener(preferenceListener);

        int currentTheme;
        setupRemoteConfig();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The preference holds a string, and any value outside "0" to "2" maps to -1 below.
        String selectedTheme = prefs.getString("theme", "0");
        if (selectedTheme == null) {
            selectedTheme = "0";
        }

        // Maps the saved theme preference to a night mode
        switch (selectedTheme) {
            case "0":
                currentTheme = 0;
                break;
            case "1":
                currentTheme = 1;
                break;
            case "2":
                currentTheme = 2;
                break;
            default:
                currentTheme = -1;
                break;
        }

        // Uses the AppCompat night mode values: "0" follows the system (-1), "1" forces night (2)
        // and "2" forces day (1). Any other value makes no call and keeps the current default.
        switch (currentTheme) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(final Activity activity) {

    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        paused = false;
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        paused = true;
    }

    @Override
    public final void onActivityStopped(final Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {

    }

}
