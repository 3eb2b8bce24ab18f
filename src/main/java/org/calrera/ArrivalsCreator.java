/*
 * Rebuilds WaitingTimeResults.Arrivals objects from a Parcel and serves as the CREATOR that
 * Arrivals exposes. createFromParcel reads fields in exactly the order Arrivals.writeToParcel
 * writes them: stopId, code, platformName, direction, then the departures, arrivals and
 * cancellations lists, then alerts.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ArrivalsCreator implements Parcelable.Creator {
        @Override
        public final Object[] newArray(int size) {
            return new WaitingTimeResults.Arrivals[size];
        }

        @Override
        public WaitingTimeResults.Arrivals createFromParcel(Parcel in) {
            WaitingTimeResults.Arrivals a = new WaitingTimeResults.Arrivals();
            a.departures = new ArrayList<>();
            a.arrivals = new ArrayList<>();
            a.cancellations = new ArrayList<>();
            a.alerts = new ArrayList<>();

            // The StopID class loader is passed because writeParcelable stores the class name, and
            // readParcelable must resolve that name back to StopID.
            a.stopId = in.readParcelable(StopID.class.getClassLoader());
            a.code = in.readString();
            a.platformName = in.readString();
            a.direction = in.readString();
            // Each of the three lists is rebuilt through WaitingTime.CREATOR, a
            // WaitingTimeCreator; a list written as null comes back as null.
            a.departures = in.createTypedArrayList(WaitingTimeResults.WaitingTime.CREATOR);
            a.arrivals = in.createTypedArrayList(WaitingTimeResults.WaitingTime.CREATOR);
            a.cancellations = in.createTypedArrayList(WaitingTimeResults.WaitingTime.CREATOR);
            a.alerts = in.createStringArrayList();
            return a;
        }
}
