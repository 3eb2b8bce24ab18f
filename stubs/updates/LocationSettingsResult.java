// Stand-in for Play's AppUpdateInfo: statusCode is the update availability (1 none, 2 available,
// 3 an update already in progress); resolution starts the update, when there is one.
package updates;

import android.app.PendingIntent;

public final class LocationSettingsResult {
    public final int statusCode;
    public final PendingIntent resolution;

    public LocationSettingsResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
