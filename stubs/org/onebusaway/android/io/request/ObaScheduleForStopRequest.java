// Stand-in for the OneBusAway client's schedule-for-stop request.
package org.onebusaway.android.io.request;

import android.content.Context;
import android.text.format.Time;

import java.util.Locale;
import java.util.Map;

public final class ObaScheduleForStopRequest extends ObaRequest<ObaScheduleForStopResponse> {
    ObaScheduleForStopRequest(Context context, String stopId, Map<String, String> params) {
        super(context, "schedule-for-stop/" + stopId, params, ObaScheduleForStopResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final String stopId;
        private final Map<String, String> params = params();

        public Builder(Context context, String stopId) {
            this.context = context;
            this.stopId = stopId;
        }

        /** The service day; Time counts months from 0. */
        public Builder setDate(Time date) {
            params.put("date", String.format(Locale.ROOT, "%04d-%02d-%02d", date.year, date.month + 1, date.monthDay));
            return this;
        }

        public ObaScheduleForStopRequest build() {
            return new ObaScheduleForStopRequest(context, stopId, params);
        }
    }
}
