/*
 * Checks the ticket-office map built from a list of Address objects passed in the intent. There
 * must be one marker per office, titled with the office name, with a snippet of the street plus a
 * phone line when there is a phone, and the camera must be zoomed in. The second info window must
 * hide its extra address line when that office has no phone. A repeated map-ready call must not
 * add the markers again.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Address;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Locale;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketsOfficeMapActivityTest {

    /**
     * Builds an Address with a UK locale from a name, a street, coordinates and a phone. A null
     * phone stands for an office without one.
     */
    static Address office(String name, String street, double lat, double lng, String phone) {
        Address address = new Address(Locale.UK);
        address.setFeatureName(name);
        address.setAddressLine(0, street);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setPhone(phone);
        return address;
    }

    @Test
    public void ticketOfficesMapShowsAMarkerPerOfficeWithItsAddressAndPhone() throws Exception {
        ArrayList<Address> offices = new ArrayList<>();
        offices.add(office("Termini office", "Piazza dei Cinquecento", 41.9010, 12.5010, "06 1234"));
        offices.add(office("Venezia office", "Piazza Venezia", 41.8960, 12.4823, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketsOfficeMapActivity.class)
                .putParcelableArrayListExtra("org.calrera.addressList", offices);
        TicketsOfficeMapActivity activity = Robolectric.buildActivity(TicketsOfficeMapActivity.class, intent).setup().get();
        // Markers are added only once the map is ready, which happens after setup, so the test
        // waits for them.
        BusRoutesActivityTest.waitFor(() -> activity.googleMap != null && !activity.googleMap.markers.isEmpty());

        assertEquals(2, activity.googleMap.markers.size());
        Marker first = activity.googleMap.markers.get(0);
        assertEquals("Termini office", first.getTitle());
        // The snippet is the street, a newline, then the localised phone label, a colon and the
        // number.
        assertEquals("Piazza dei Cinquecento\n" + activity.getString(R.string.phone_number) + ": 06 1234", first.getSnippet());
        // With no phone, the snippet is the street followed by a bare newline.
        assertEquals("Piazza Venezia\n", activity.googleMap.markers.get(1).getSnippet());
        assertTrue(activity.googleMap.getCameraPosition().zoom > 10);

        // The info window of the office without a phone shows no line left from the other one.
        activity.googleMap.showInfoWindow(first);
        activity.googleMap.showInfoWindow(activity.googleMap.markers.get(1));
        assertEquals(View.GONE, activity.googleMap.infoWindowView.findViewById(R.id.office_address2).getVisibility());

        // The map asked for twice answers twice; the offices are still put on it once.
        activity.onMapReady(activity.googleMap);
        assertEquals(2, activity.googleMap.markers.size());
    }
}
