/*
 * Carries one stop through a Parcel by writing its fields in a fixed order and reading them back
 * in the same order through the Parcel constructor, which CREATOR calls. The two sequences of
 * calls must stay in step: adding, removing or reordering a field on one side only shifts every
 * later read. The nested detail travels as a presence byte followed by its single int.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import org.calrera.StopID;

/**
 * A stop of the local stop database: routes is the comma-separated list of lines serving it.
 * Parcelable, so a list of stops can go to the stops map in an intent. markerStyle is the bearing
 * of the stop's arrow on the map, -1 for none.
 */
public class AbstractStopInfoRetriever$StopInfo implements Parcelable {
    public StopID stopId;
    public String name;
    public double latitude;
    public double longitude;
    public String routes;
    public String description;
    public String lineType;
    public int distance;
    public AbstractStopInfoRetriever$StopDetail detail;
    public String suburb;
    public String locality;
    public int stopType;
    /**
     * Starts at -1, so a stop built with the no-argument constructor has no arrow until a bearing
     * is set.
     */
    public int markerStyle = -1;

    public AbstractStopInfoRetriever$StopInfo() {
    }

    protected AbstractStopInfoRetriever$StopInfo(Parcel in) {
        // StopID is read with its own class loader so that its creator can be found.
        stopId = in.readParcelable(StopID.class.getClassLoader());
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        routes = in.readString();
        description = in.readString();
        lineType = in.readString();
        distance = in.readInt();
        // A zero byte means detail was null when written, and it stays null. Otherwise a new
        // detail gets back only its locationType.
        if (in.readByte() != 0) {
            detail = new AbstractStopInfoRetriever$StopDetail();
            detail.locationType = in.readInt();
        }
        suburb = in.readString();
        locality = in.readString();
        stopType = in.readInt();
        // Read last, this overwrites the -1 default with whatever was written, including -1
        // itself.
        markerStyle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on, so the nested StopID is written with the same flags as
        // its holder.
        dest.writeParcelable(stopId, flags);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(routes);
        dest.writeString(description);
        dest.writeString(lineType);
        dest.writeInt(distance);
        dest.writeByte(detail != null ? (byte) 1 : (byte) 0);
        if (detail != null) {
            dest.writeInt(detail.locationType);
        }
        dest.writeString(suburb);
        dest.writeString(locality);
        dest.writeInt(stopType);
        dest.writeInt(markerStyle);
    }

    public static final Creator<AbstractStopInfoRetriever$StopInfo> CREATOR = new Creator<AbstractStopInfoRetriever$StopInfo>() {
        @Override
        public AbstractStopInfoRetriever$StopInfo createFromParcel(Parcel in) {
            return new AbstractStopInfoRetriever$StopInfo(in);
        }

        @Override
        public AbstractStopInfoRetriever$StopInfo[] newArray(int size) {
            return new AbstractStopInfoRetriever$StopInfo[size];
        }
    };
}
