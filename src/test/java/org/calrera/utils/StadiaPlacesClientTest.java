/*
 * Robolectric tests of StadiaPlacesClient, run after TransitServer.startDefault. One test turns
 * typed text into a suggestion, then passes that suggestion's placeId to fetchPlaceDetails to get
 * its coordinates. The other checks that unknown text gives an empty list and an unknown id gives
 * an empty map.
 */
package org.calrera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.places.PlaceDetails;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class StadiaPlacesClientTest {
    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    @Test
    public void suggestionLeadsToThePlaceCoordinates() {
        StadiaPlacesClient client = new StadiaPlacesClient(RuntimeEnvironment.getApplication());
        // The partial text "Colos" is given together with a point at 41.8960, 12.4900, and exactly
        // one suggestion is expected.
        ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete> found = client.autocomplete("Colos", new LatLng(41.8960, 12.4900));
        assertEquals(1, found.size());
        PlacesAutoCompleteAdapter$PlaceAutocomplete place = found.get(0);
        assertEquals("Colosseum", place.primaryText.toString());
        assertEquals("Rome, Italy", place.secondaryText.toString());
        // The details come back as a map keyed by place id, so the same placeId is used to look
        // the result up.
        HashMap<String, PlaceDetails> details = client.fetchPlaceDetails(place.placeId);
        LatLng at = details.get(place.placeId).latLng;
        // The coordinates must match to within 1e-6 degrees.
        assertEquals(41.8902, at.latitude, 1e-6);
        assertEquals(12.4922, at.longitude, 1e-6);
    }

    @Test
    public void unknownTextOrPlaceGivesNothing() {
        StadiaPlacesClient client = new StadiaPlacesClient(RuntimeEnvironment.getApplication());
        // A null point is accepted, and the result is an empty list, not null.
        assertTrue(client.autocomplete("Nowhere at all", null).isEmpty());
        // An id that matches no place gives an empty map rather than an error.
        assertTrue(client.fetchPlaceDetails("calrera:venue:999").isEmpty());
    }
}
