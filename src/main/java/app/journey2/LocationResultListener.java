/*
 * Task listener that hands a located position to its DistanceFormatter and then removes that
 * formatter's location updates; mode 0 ignores failure, while any other mode broadcasts code 7
 * when the task fails.
 */
package app.journey2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.util.DistanceFormatter;
import tasks.LocationTask;
import tasks.TaskListener;

public final class LocationResultListener implements TaskListener
{

    /**
     * 0 selects the branch that stays silent on failure; every other value also reports failures.
     */
    public final int mode;

    // Outer
    public final DistanceFormatter owner;

    @Override
    public void onComplete(final LocationTask task)
    {
        switch (mode) {
            case 0:
                // A successful task with a null location changes nothing, and updates stay
                // registered.
                if (task.isSuccessful()) {
                    Location location = (Location) task.getResult();
                    if (location != null) {
                        owner.onLocation(location);
                        ((LocationManager) owner.locationManager).removeUpdates((LocationUpdateListener) owner.locationListener);
                    }
                }
                break;
            default:
                if (task.isSuccessful()) {
                    Location location = (Location) task.getResult();
                    if (location != null) {
                        owner.onLocation(location);
                        ((LocationManager) this.owner.locationManager).removeUpdates((LocationUpdateListener) this.owner.locationListener);
                    }
                } else {
                    // Sent through BroadcastIntents, so receivers find FilterSettings.ordinalOf(7)
                    // in BROADCAST_CODE.
                    BroadcastIntents.sendBroadcast((Context) owner.context, 7);
                }
        }
    }

    public LocationResultListener(final DistanceFormatter owner, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }
}
