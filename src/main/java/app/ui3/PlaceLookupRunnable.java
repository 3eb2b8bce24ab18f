/*
 * Runs one of two steps of picking an autocomplete place, chosen by kind. Kind 0 fetches details
 * for the suggestion's place id, copies its coordinates onto the suggestion and queues a kind-1
 * runnable on the UI thread. Any other kind hands the suggestion to the activity as the result.
 */
package app.ui3;

import java.util.HashMap;

import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;
import org.calrera.utils.StadiaPlacesClient;

import app.places.PlaceDetails;

public final class PlaceLookupRunnable implements Runnable {

    public final int kind;
    public final PlacesAutoCompleteActivity activity;
    public final PlacesAutoCompleteAdapter$PlaceAutocomplete autocomplete;

    public PlaceLookupRunnable(PlacesAutoCompleteActivity activity, PlacesAutoCompleteAdapter$PlaceAutocomplete pa, int val) {
        this.kind = val;
        this.activity = activity;
        this.autocomplete = pa;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                StadiaPlacesClient places = activity.placesHelper;
                PlacesAutoCompleteAdapter$PlaceAutocomplete ac = autocomplete;
                HashMap det = places.fetchPlaceDetails(ac.placeId);
                // An empty details map triggers error runnable 0; a map without this place id
                // triggers error runnable 1.
                if (!det.isEmpty()) {
                    String lookupId = ac.placeId;
                    if (det.containsKey(lookupId)) {
                        PlaceDetails det2 = (PlaceDetails) det.get(lookupId);
                        // The coordinates are written onto the same suggestion object that the
                        // kind-1 runnable passes on, so the result carries them.
                        ac.latLng = det2.latLng;
                        activity.runOnUiThread(new PlaceLookupRunnable(activity, ac, 1));
                    } else {
                        activity.runOnUiThread(new ErrorMessageRunnable(activity, 1));
                    }
                } else {
                    activity.runOnUiThread(new ErrorMessageRunnable(activity, 0));
                }
                break;
            default:
                activity.setResultPlace(autocomplete);
        }
    }
}
