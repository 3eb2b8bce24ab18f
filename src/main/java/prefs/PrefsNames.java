package prefs;

import android.content.Context;

/** The name of the app's default shared preferences file, as the settings screens write it. */
public final class PrefsNames {
    private PrefsNames() {
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
