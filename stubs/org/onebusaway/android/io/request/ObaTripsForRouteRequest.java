// Stand-in for the OneBusAway client's trips-for-route request.
package org.onebusaway.android.io.request;

import android.content.Context;

import java.util.Map;

public final class ObaTripsForRouteRequest extends ObaRequest<ObaTripsForRouteResponse> {
    ObaTripsForRouteRequest(Context context, String routeId, Map<String, String> params) {
        super(context, "trips-for-route/" + routeId, params, ObaTripsForRouteResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final String routeId;
        private final Map<String, String> params = params();

        public Builder(Context context, String routeId) {
            this.context = context;
            this.routeId = routeId;
        }

        public Builder setIncludeStatus(boolean include) {
            params.put("includeStatus", Boolean.toString(include));
            return this;
        }

        public Builder setIncludeSchedule(boolean include) {
            params.put("includeSchedule", Boolean.toString(include));
            return this;
        }

        public ObaTripsForRouteRequest build() {
            return new ObaTripsForRouteRequest(context, routeId, params);
        }
    }
}
