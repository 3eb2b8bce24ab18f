// Stand-in for the OneBusAway client's shape response.
package org.onebusaway.android.io.request;

import android.location.Location;

import java.util.List;

import org.onebusaway.android.io.elements.ObaShape;

public final class ObaShapeResponse extends ObaResponseWithRefs {
    public List<Location> getPoints() {
        return ObaResponseWithRefs.GSON.fromJson(entry(), ObaShape.class).getPoints();
    }
}
