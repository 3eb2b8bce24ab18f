/*
 * Rebuilds a JourneyItem from a Parcel in the order legs, title, changes, walking flag, departure,
 * arrival, stop count, with the legs decoded by the JourneyDetails CREATOR.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public final class JourneyItemCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel source) {
            JourneyInfo.JourneyItem item = new JourneyInfo.JourneyItem();
            item.legs = new ArrayList<>();
            item.changes = 0;
            item.title = null;
            item.walking = false;
            item.departure = null;
            item.arrival = null;
            item.stopCount = 0;
            item.legs = source.createTypedArrayList(JourneyInfo.JourneyItem.JourneyDetails.CREATOR);
            item.title = source.readString();
            item.changes = source.readInt();
            // Any non-zero byte reads as true.
            item.walking = source.readByte() != 0;
            // Times travel as epoch milliseconds, with -1 marking null. A stored -1 gives a null
            // departure, while 0 gives the epoch itself, not null.
            long dee = source.readLong();
            item.departure = dee == -1L ? null : new Date(dee);
            long ae = source.readLong();
            item.arrival = ae == -1L ? null : new Date(ae);
            item.stopCount = source.readInt();
            return item;
        }

        @Override
        public Object[] newArray(int size) {
            return new JourneyInfo.JourneyItem[size];
        }
    }
