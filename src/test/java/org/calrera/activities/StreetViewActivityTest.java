/*
 * Opens the street-view screen with a stop's coordinates and title in its intent. It checks that
 * the panorama is placed at those coordinates with street names and user navigation turned on, and
 * that the action bar shows the title.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreetViewActivityTest {

    @Test
    public void streetViewOpensAtTheStopsCoordinates() throws Exception {
        // The coords extra is a two-element array, latitude then longitude, matching the LatLng
        // the test expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class)
                .putExtra("coords", new double[]{41.9010, 12.5010})
                .putExtra("title", "Termini (San Pietro)");
        StreetViewActivity activity = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        StreetViewPanorama panorama = ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(R.id.map)).panorama;
        // The panorama's position is set after setup returns, so the test waits until it is
        // non-null before comparing.
        BusRoutesActivityTest.waitFor(() -> panorama.position != null);

        assertEquals(new LatLng(41.9010, 12.5010), panorama.position);
        assertTrue(panorama.streetNamesEnabled && panorama.userNavigationEnabled);
        assertEquals("Termini (San Pietro)", activity.getSupportActionBar().getTitle());
    }
}
