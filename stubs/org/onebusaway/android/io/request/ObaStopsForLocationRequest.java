// Stand-in for the OneBusAway client's stops-for-location request.
package org.onebusaway.android.io.request;

import android.content.Context;
import android.location.Location;

import java.util.Map;

public final class ObaStopsForLocationRequest extends ObaRequest<ObaStopsForLocationResponse> {
    ObaStopsForLocationRequest(Context context, Map<String, String> params) {
        super(context, "stops-for-location", params, ObaStopsForLocationResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final Map<String, String> params = params();

        /** A null location searches the whole area the server covers. */
        public Builder(Context context, Location location) {
            this.context = context;
            if (location != null) {
                params.put("lat", Double.toString(location.getLatitude()));
                params.put("lon", Double.toString(location.getLongitude()));
            }
        }

        public Builder setRadius(int metres) {
            params.put("radius", Integer.toString(metres));
            return this;
        }

        /** A stop code to look for. */
        public Builder setQuery(String query) {
            params.put("query", query);
            return this;
        }

        public ObaStopsForLocationRequest build() {
            return new ObaStopsForLocationRequest(context, params);
        }
    }
}
