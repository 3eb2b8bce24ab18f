/*
 * Handles two buttons of PlacesAutoCompleteActivity, chosen by kind: kind 0 closes the activity,
 * and any other kind returns the app's last known location as the picked place.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.calrera.ProbusApp;
import org.calrera.activities.PlacesAutoCompleteActivity;

public final class PlacesClickListener implements View.OnClickListener {
    public final int kind;
    public final PlacesAutoCompleteActivity activity;

    public PlacesClickListener(PlacesAutoCompleteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                activity.finish();
            }
            break;
            default: {
                // The location and address are read from the shared settings store; with no stored
                // location the click does nothing and the activity stays open.
                final Location loc = (Location) ProbusApp.instance.settingsStore.lastLocation;
                if (loc != null) {
                    final Intent intent = new Intent();
                    // The result carries the coordinates as a LatLng under "coords" and the first
                    // address line under "address", with RESULT_OK.
                    intent.putExtra("coords", new LatLng(loc.getLatitude(), loc.getLongitude()));
                    intent.putExtra("address", ((Address) ProbusApp.instance.settingsStore.lastAddress).getAddressLine(0));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
            break;
        }
    }
}
