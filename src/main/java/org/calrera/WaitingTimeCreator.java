/*
 * Rebuilds WaitingTimeResults.WaitingTime entries from a Parcel and serves as the CREATOR that
 * WaitingTime exposes. createFromParcel reads sixteen values in exactly the order
 * WaitingTime.writeToParcel writes them, so adding or moving a field means changing both methods
 * together.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class WaitingTimeCreator implements Parcelable.Creator {

        @Override
        public WaitingTimeResults.WaitingTime createFromParcel(Parcel in) {
            WaitingTimeResults.WaitingTime result = new WaitingTimeResults.WaitingTime();
            result.stopCode = in.readString();
            result.destination = in.readString();
            long tmpExpectedTime = in.readLong();
            // writeToParcel stores a null expectedTime as -1, and this line maps -1 back to null;
            // any other value becomes a Date at those milliseconds.
            result.expectedTime = tmpExpectedTime != -1 ? new Date(tmpExpectedTime) : null;
            result.scheduledTime = in.readString();
            result.timestamps = in.createLongArray();
            // Any non-zero byte counts as true, while the writer uses only 1 and 0.
            result.realtime = in.readByte() != 0;
            result.cancelled = in.readByte() != 0;
            result.wheelchairAccessible = in.readByte() != 0;
            result.vehicleId = in.readString();
            result.delayMinutes = in.readInt();
            result.occupancy = in.readInt();
            result.routeName = in.readString();
            result.isLive = in.readByte() != 0;
            result.isAccessible = in.readByte() != 0;
            result.isExpress = in.readByte() != 0;
            result.trackingId = in.readString();
            return result;
        }

        @Override
        public Object[] newArray(int size) {
            return new WaitingTimeResults.WaitingTime[size];
        }
}
