// Stand-in for the OneBusAway client's shape element: an encoded polyline.
package org.onebusaway.android.io.elements;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class ObaShape {
    private String points;
    private int length;

    public String getRawPoints() {
        return points;
    }

    /** Decodes the polyline (1e-5 degree units, zigzag-encoded 5-bit chunks). */
    public List<Location> getPoints() {
        List<Location> out = new ArrayList<>();
        int index = 0, lat = 0, lon = 0;
        while (points != null && index < points.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    b = points.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lon += delta[1];
            Location l = new Location("oba");
            l.setLatitude(lat / 1e5);
            l.setLongitude(lon / 1e5);
            out.add(l);
        }
        return out;
    }
}
