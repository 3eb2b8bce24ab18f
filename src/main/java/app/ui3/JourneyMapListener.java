/*
 * One listener object serves several callbacks of JourneyResultActivity: view clicks chosen by
 * action, map taps, marker taps and location lookups. Map taps collapse a half-expanded bottom
 * sheet, and marker taps are consumed only in one sheet state. A received location is stored on
 * the activity, and the map camera animates to it. The click path for actions 0 and 1 reads the
 * journey input from the activity's intent, shifts its time, and starts a JourneyPlannerTask that
 * it records in loadTask2.
 */
package app.ui3;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Date;

import org.calrera.activities.JourneyResultActivity;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.retrieval.JourneyInfo;

public final class JourneyMapListener implements OnSuccessListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, View.OnClickListener, tasks.SuccessListener {
    public final JourneyResultActivity activity;
    public final int action;

    public JourneyMapListener(JourneyResultActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    /**
     * Action 0 plans later journeys (after the last departure shown) and 1 earlier ones (an hour
     * before the first); 2 opens the tapped route, whose position is the view's tag.
     */
    @Override
    public void onClick(View view) {
        JourneyResultActivity activity = this.activity;
        if (action == 2) {
            activity.openRoute((Integer) view.getTag());
            return;
        }
        DataRetriever$JourneyPlannerInput input = activity.getIntent().getParcelableExtra("org.calrera.journey_input");
        // Nothing happens without input or any journeys, or while loadTask2 still holds a running
        // search.
        if (input == null || activity.loadTask2 != null || activity.journeyInfo.journeyItems.isEmpty()) {
            return;
        }
        // Only journeys with a departure count, so the earliest and latest departures are taken
        // across those.
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (JourneyInfo.JourneyItem item : activity.journeyInfo.journeyItems) {
            if (item.departure != null) {
                first = Math.min(first, item.departure.getTime());
                last = Math.max(last, item.departure.getTime());
            }
        }
        // If every departure was null, first keeps its initial value and no search starts.
        if (first == Long.MAX_VALUE) {
            return;
        }
        // For example, a last departure at 10:00 searches later from 10:01, and a first departure
        // at 10:00 searches earlier from 09:00.
        input.date = new Date(action == 0 ? last + 60000L : first - 3600000L);
        input.timeMode = DataRetriever$JourneyPlannerInput.LEAVING;
        JourneyPlannerTask task = new JourneyPlannerTask(true);
        task.setHost(activity);
        // The task is recorded before it runs, so a second tap returns early at the check above.
        activity.loadTask2 = task;
        task.execute(input);
    }

    @Override
    public void onMapClick(LatLng point) {
        JourneyResultActivity activity = this.activity;
        BottomSheetBehavior behavior = activity.bottomSheetBehavior;
        // Only a half-expanded sheet is collapsed. Other states, or a missing behaviour, leave the
        // sheet as it is.
        if(activity.bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            if(behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        final BottomSheetBehavior bottomSheetBehavior = activity.bottomSheetBehavior;

        // The tap is consumed only when a sheet exists and its state equals 6. Otherwise false
        // lets the map's default marker handling run.
        boolean result = bottomSheetBehavior == null || bottomSheetBehavior.getState() != 6;
        return !result;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        if(location != null) {
            JourneyResultActivity activity = this.activity;
            activity.lastLocation = location;
            double lat = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(lat, longitude);
            try {
                // The camera zooms to level 15 on the location. Any exception from the animation
                // is ignored, so a missing map only skips the move.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
                activity.googleMap.animateCamera(update);
            } catch(Exception e) {
            }
        } else {
            int result2 = JourneyResultActivity.NO_STATE;
        }
    }
}
