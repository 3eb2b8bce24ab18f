/*
 * Reacts to changes of the hasGAEnabled preference by passing the new flag both to the app's
 * analytics object, wrapped in x0_2, and to Crashlytics collection.
 */
package app.journey2;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.x0_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.calrera.ProbusApp;

public final class AnalyticsPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public final ProbusApp app;

    public AnalyticsPrefsListener(ProbusApp app)
    {
        this.app = app;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s)
    {

        if ("hasGAEnabled".equals(s)) {
            // A missing value reads as false, which turns both collectors off.
            boolean hasGAEnabled = sharedPreferences.getBoolean(s, false);
            app.analytics.a.c(new x0_2(app.analytics.a, hasGAEnabled));
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(hasGAEnabled);
        }

    }
}
