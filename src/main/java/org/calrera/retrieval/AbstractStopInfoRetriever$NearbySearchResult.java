/*
 * Writes the nearby stops and lines to a Parcel in one fixed order: a presence byte and the stops,
 * then a route count and each route's name, distance and directions. The Parcel constructor must
 * read exactly what writeToParcel wrote, field for field, or every later value is misread. CREATOR
 * is how the platform reaches that constructor.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stops near a point (AbstractStopInfoRetriever$StopInfo) and the lines serving them (AbstractStopInfoRetriever$RouteInfo).
 * Parcelable, so the main screen keeps its nearby results across recreation.
 */
public class AbstractStopInfoRetriever$NearbySearchResult implements Parcelable {
    /**
     * Raw lists: the parcel code expects stops to hold StopInfo objects and routes to hold
     * RouteInfo objects, and the cast in writeToParcel fails on anything else.
     */
    public ArrayList stops;
    public ArrayList routes;

    public AbstractStopInfoRetriever$NearbySearchResult() {
    }

    protected AbstractStopInfoRetriever$NearbySearchResult(Parcel in) {
        if (in.readByte() != 0) {
            stops = in.createTypedArrayList(AbstractStopInfoRetriever$StopInfo.CREATOR);
        }
        // A count of -1 stands for a null routes list, so null and empty survive the round trip as
        // different values. For example, 0 gives back an empty list, while -1 leaves routes null.
        int routeCount = in.readInt();
        if (routeCount >= 0) {
            routes = new ArrayList();
            for (int i = 0; i < routeCount; i++) {
                AbstractStopInfoRetriever$RouteInfo route = new AbstractStopInfoRetriever$RouteInfo();
                route.route = in.readString();
                route.distance = in.readInt();
                route.directions = in.createTypedArrayList(DataRetriever$Direction.CREATOR);
                routes.add(route);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(stops != null ? (byte) 1 : (byte) 0);
        if (stops != null) {
            dest.writeTypedList(stops);
        }
        dest.writeInt(routes != null ? routes.size() : -1);
        if (routes != null) {
            for (Object o : routes) {
                AbstractStopInfoRetriever$RouteInfo route = (AbstractStopInfoRetriever$RouteInfo) o;
                dest.writeString(route.route);
                dest.writeInt(route.distance);
                // RouteInfo is not Parcelable, so its three fields are written inline here and
                // rebuilt by hand in the reading constructor.
                dest.writeTypedList(route.directions);
            }
        }
    }

    public static final Creator<AbstractStopInfoRetriever$NearbySearchResult> CREATOR = new Creator<AbstractStopInfoRetriever$NearbySearchResult>() {
        @Override
        public AbstractStopInfoRetriever$NearbySearchResult createFromParcel(Parcel in) {
            return new AbstractStopInfoRetriever$NearbySearchResult(in);
        }

        @Override
        public AbstractStopInfoRetriever$NearbySearchResult[] newArray(int size) {
            return new AbstractStopInfoRetriever$NearbySearchResult[size];
        }
    };
}
