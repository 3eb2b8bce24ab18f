/*
 * Wraps the app's default shared preferences file to write the hasGAEnabled flag and to read
 * JourneyOptions stored as JSON.
 */
package app.journey2;

import android.content.Context;
import android.content.SharedPreferences;

import json.JsonParser;
import org.calrera.JourneyOptions;
import android.preference.PreferenceManager;

public final class SettingsStore
{
    public final SharedPreferences prefs;

    public SettingsStore(final Context context)
    {
        // Opens the file by its default name in private mode, the same file
        // PreferenceManager.getDefaultSharedPreferences returns.
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
    }

    public final void setGaEnabled(final boolean newValue)
    {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("hasGAEnabled", newValue);
        // apply updates the in-memory value at once and writes to disk asynchronously.
        edit.apply();
    }

    public final Object getJourneyOptions()
    {
        try {
            final String string = prefs.getString("journey_options", null);
            Object journeyOptions;
            // With no stored JSON a default instance is built by reflection; parse and reflection
            // failures leave through sneakyThrow unwrapped.
            if (string != null)
                journeyOptions = new JsonParser().parse(JourneyOptions.class, string);
            else
                journeyOptions = JourneyOptions.class.newInstance();
            return journeyOptions;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
