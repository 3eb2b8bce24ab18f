// Stand-in for the Play services client settings that the app hands to its location client:
// the looper on which the client reports.
package api;

import android.os.Looper;

public final class LocationSettingsKey {
    public static final LocationSettingsKey DEFAULT = new LocationSettingsKey(Looper.getMainLooper());

    public final Looper looper;

    public LocationSettingsKey(Looper looper) {
        this.looper = looper;
    }
}
