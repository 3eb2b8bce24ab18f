/*
 * One click listener serves three map-screen buttons, picked by the action number given at
 * construction: 0 closes the screen, 1 flips the traffic display, and any other value starts
 * location tracking once permission is held.
 */
package app.ui3;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.util.AppUtils;
import org.calrera.activities.NearStopMapActivity;
import timing.TimeUtils;

public final class NearStopMapClickListener implements View.OnClickListener {
    public final int action;
    public final NearStopMapActivity activity;

    public NearStopMapClickListener(NearStopMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                if (activity.map != null) {
                    // The new state is the inverse of what the map shows now; before the map is
                    // ready the tap does nothing.
                    boolean enable = !activity.map.isTrafficEnabled();
                    activity.trafficEnabled = enable;
                    activity.updateTrafficButton(enable);
                }
                break;
            default:
                if (!AppUtils.hasLocationPermission(activity)) {
                    String[] permissions = {
                            Manifest.permission.ACCESS_FINE_LOCATION};
                    // The request time is recorded before asking; the permission result must be
                    // matched against request code 10.
                    activity.lastPermissionDeniedTime = TimeUtils.now();
                    ActivityCompat.requestPermissions(activity, permissions, 10);
                } else {
                    // With fine location already granted, tracking starts at once.
                    activity.subscribeLocation();
                }
                break;
        }
    }
}
