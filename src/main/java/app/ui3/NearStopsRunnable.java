/*
 * Queries the stop repository for stops near target on the calling worker thread and collects
 * every returned stop id. It builds bounds around those stops, and around center when given.
 * Marker options are built only for stops that had no marker when this runnable was created and
 * that come first in this result. The activity's marker map is read only in the constructor. The
 * results go in one MarkerUpdater posted to the UI thread: the kept ids, the newly added ids with
 * their options, center and the bounds builder.
 */
package app.ui3;

import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import app.journey2.StopRepository;
import app.util.AppUtils;

import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.activities.NearStopMapActivity;
import org.calrera.models.LocationCoords;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.utils.MarkerBitmapFactory;

/**
 * Loads the stops around target on a worker thread and hands the marker changes to MarkerUpdater
 * on the main thread. center is the user's position when the load follows a location fix, and
 * null when it follows a camera gesture.
 */
public final class NearStopsRunnable implements Runnable {
    public final NearStopMapActivity activity;
    public final LatLng target;
    public final LatLng center;
    /** The stops that had a marker when the load started. */
    public final HashSet<StopID> shownIds;

    public NearStopsRunnable(NearStopMapActivity activity, LatLng target, LatLng center) {
        this.activity = activity;
        this.target = target;
        this.center = center;
        // Copied at construction on the caller's thread, so the worker checks ids against this
        // snapshot instead of the activity's live marker map.
        this.shownIds = new HashSet<>(activity.stopMarkers.keySet());
    }

    @Override
    public void run() {
        // A fresh repository serves this single query and is closed right after it, before any
        // marker is built.
        StopRepository repository = ProbusApp.instance.createDependencies();
        AbstractStopInfoRetriever$NearbySearchResult result = repository.getNearbyStops(new LocationCoords(target.latitude, target.longitude));
        repository.close();

        // keptIds gets every stop entry of the result in order, shown or not; added and options
        // cover only the stops that get a new marker.
        ArrayList<StopID> keptIds = new ArrayList<>();
        HashSet<StopID> added = new HashSet<>();
        HashMap<StopID, MarkerOptions> options = new HashMap<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        if (center != null) {
            bounds.include(center);
        }
        // A null result or stop list leaves all three collections empty, yet MarkerUpdater is
        // still posted.
        if (result != null && result.stops != null) {
            for (Object o : result.stops) {
                AbstractStopInfoRetriever$StopInfo s = (AbstractStopInfoRetriever$StopInfo) o;
                LatLng position = new LatLng(s.latitude, s.longitude);
                bounds.include(position);
                keptIds.add(s.stopId);
                // A stop that already has a marker, or that appeared earlier in this result, stays
                // in keptIds and in the bounds but gets no new options.
                if (shownIds.contains(s.stopId) || added.contains(s.stopId)) {
                    continue;
                }
                // Title and snippet read as in NearStopMapActivity.setupMap.
                String title = (TextUtils.isEmpty(s.lineType) ? "" : "(" + s.lineType + ") ") + AppUtils.toTitleCase(s.name.toLowerCase(Locale.UK));
                if (!TextUtils.isEmpty(s.stopId.code)) {
                    title += " (ID " + s.stopId.code + ")";
                }
                // Commas between routes become the agency name with spaces; with routes "h,64" and
                // agency name "Bus" this gives "H Bus 64", so the first route has no agency name
                // before it.
                String lines = s.routes == null ? "" : s.routes.toUpperCase().replace(",", " " + activity.agencyName + " ");
                String towards = TextUtils.isEmpty(s.description) ? "" : AppUtils.toTitleCase(s.description);
                MarkerOptions markerOptions = new MarkerOptions().position(position).title(title)
                        .snippet(lines + "\n" + towards).flat(true).anchor(0.5f, 0.5f);
                // Only stops of type 0 get a drawn bitmap icon; the others keep the Maps library's
                // default marker icon.
                if (s.stopType == 0) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.createMarkerBitmap(activity, s.lineType, s.markerStyle)));
                }
                options.put(s.stopId, markerOptions);
                added.add(s.stopId);
            }
        }
        // Marker changes run on the main thread, so all results are handed over in one runnable.
        activity.runOnUiThread(new MarkerUpdater(activity, keptIds, added, options, center, bounds));
    }
}
