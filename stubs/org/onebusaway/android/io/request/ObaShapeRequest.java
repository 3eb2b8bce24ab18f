// Stand-in for the OneBusAway client's shape request.
package org.onebusaway.android.io.request;

import android.content.Context;

public final class ObaShapeRequest extends ObaRequest<ObaShapeResponse> {
    ObaShapeRequest(Context context, String shapeId) {
        super(context, "shape/" + shapeId, params(), ObaShapeResponse.class);
    }

    public static final class Builder {
        private final Context context;
        private final String shapeId;

        public Builder(Context context, String shapeId) {
            this.context = context;
            this.shapeId = shapeId;
        }

        public ObaShapeRequest build() {
            return new ObaShapeRequest(context, shapeId);
        }
    }
}
