// Stand-in for the OneBusAway client's arrivals-and-departures-for-stop request.
package org.onebusaway.android.io.request;

import android.content.Context;

import java.util.Map;

public final class ObaArrivalInfoRequest extends ObaRequest<ObaArrivalInfoResponse> {
    ObaArrivalInfoRequest(Context context, String stopId, Map<String, String> params) {
        super(context, "arrivals-and-departures-for-stop/" + stopId, params, ObaArrivalInfoResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final String stopId;
        private final Map<String, String> params;

        public Builder(Context context, String stopId, int minutesAfter) {
            this.context = context;
            this.stopId = stopId;
            this.params = params("minutesAfter", Integer.toString(minutesAfter));
        }

        public ObaArrivalInfoRequest build() {
            return new ObaArrivalInfoRequest(context, stopId, params);
        }
    }
}
