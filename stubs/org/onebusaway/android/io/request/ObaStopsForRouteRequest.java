// Stand-in for the OneBusAway client's stops-for-route request.
package org.onebusaway.android.io.request;

import android.content.Context;

import java.util.Map;

public final class ObaStopsForRouteRequest extends ObaRequest<ObaStopsForRouteResponse> {
    ObaStopsForRouteRequest(Context context, String routeId, Map<String, String> params) {
        super(context, "stops-for-route/" + routeId, params, ObaStopsForRouteResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final String routeId;
        private final Map<String, String> params = params();

        public Builder(Context context, String routeId) {
            this.context = context;
            this.routeId = routeId;
        }

        public Builder setIncludeShapes(boolean include) {
            params.put("includePolylines", Boolean.toString(include));
            return this;
        }

        public Builder setVersion(String version) {
            params.put("version", version);
            return this;
        }

        public ObaStopsForRouteRequest build() {
            return new ObaStopsForRouteRequest(context, routeId, params);
        }
    }
}
