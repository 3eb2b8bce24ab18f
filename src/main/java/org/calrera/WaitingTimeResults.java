/*
 * Holds the outcome of fetching waiting times for stops and carries it through Parcels. A
 * WaitingTimeResults holds a list of Arrivals plus source, error, status, extra arrivals and an
 * update time. Each Arrivals groups one stop's departures, arrivals and cancellations as
 * WaitingTime entries, together with its alerts. Each writeToParcel writes its fields in a fixed
 * order that the matching creator must read back: ArrivalsCreator for Arrivals, WaitingTimeCreator
 * for WaitingTime, and the TypedParcelCreator built with 18 for the outer object. Nested lists go
 * through writeTypedList, which calls each element's own writeToParcel.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import lorrirex.TypedParcelCreator;

/**
 * Contains results of fetching arrival times for a stop.
 */
public final class WaitingTimeResults implements Parcelable {

    public ArrayList<Arrivals> arrivalsList;

    public String source;

    /**
     * Written with writeSerializable, which works because every Exception is Serializable.
     */
    public RetrieverException error;

    public String status;

    public ArrayList extraArrivals;

    public long updatedAt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order arrivalsList, source, error, status, extraArrivals, updatedAt is the parcel
        // layout. List elements must be Parcelable for writeTypedList.
        dest.writeTypedList(this.arrivalsList);
        dest.writeString(this.source);
        dest.writeSerializable(this.error);
        dest.writeString(this.status);
        dest.writeTypedList(this.extraArrivals);
        dest.writeLong(this.updatedAt);
    }

    public static final Creator<WaitingTimeResults> CREATOR =
            new TypedParcelCreator(18);

    /**
     * One stop's group of waiting times. ArrivalsCreator reads it back, starting each list empty
     * before replacing it with the list from the parcel.
     */
    public static class Arrivals implements Parcelable {

        public ArrayList<WaitingTime> departures;

        public ArrayList<WaitingTime> arrivals;

        public ArrayList<WaitingTime> cancellations;
        public StopID stopId;

        public String code;

        public String platformName;

        public String direction;

        public ArrayList<String> alerts;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order stopId, code, platformName, direction, departures, arrivals,
            // cancellations, alerts must match ArrivalsCreator.createFromParcel read for read.
            // writeParcelable also stores the class name, so a null stopId writes a null marker
            // and reads back as null.
            dest.writeParcelable(this.stopId, flags);
            dest.writeString(this.code);
            dest.writeString(this.platformName);
            dest.writeString(this.direction);
            // A null list is written as -1 and comes back as null, not as an empty list.
            dest.writeTypedList(this.departures);
            dest.writeTypedList(this.arrivals);
            dest.writeTypedList(this.cancellations);
            dest.writeStringList(this.alerts);
        }
        
        public static final Creator<Arrivals> CREATOR = new ArrivalsCreator();
    }

    /**
     *  A single waiting-time entry.
     */
    public static class WaitingTime implements Parcelable {
        public String stopCode;

        public String destination;

        public long[] timestamps;

        public String vehicleId;

        public int delayMinutes;

        public int occupancy;

        public String routeName;

        public boolean isLive;

        public boolean isAccessible;

        public boolean isExpress;

        public String trackingId;

        /**
         * Defaults: strings are "", except stopCode and trackingId, which stay null. expectedTime
         * and timestamps are null, all flags are false, and delayMinutes and occupancy are -1.
         */
        public WaitingTime() {
            stopCode = null;
            destination = "";
            expectedTime = null;
            scheduledTime = "";
            timestamps = null;
            realtime = false;
            cancelled = false;
            wheelchairAccessible = false;
            vehicleId = "";
            delayMinutes = -1;
            occupancy = -1;
            routeName = "";
            isLive = false;
            isAccessible = false;
            isExpress = false;
        }

        // Leaves every field unset; the caller fills them in
        public WaitingTime(int i) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stopCode);
            dest.writeString(this.destination);
            // A long cannot be null, so a null expectedTime is written as -1, and
            // WaitingTimeCreator turns -1 back into null.
            dest.writeLong(this.expectedTime != null ? this.expectedTime.getTime() : -1);
            dest.writeString(this.scheduledTime);
            // A null timestamps array is written with length -1.
            dest.writeLongArray(this.timestamps);
            dest.writeByte(this.realtime ? (byte) 1 : (byte) 0);
            dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.wheelchairAccessible ? (byte) 1 : (byte) 0);
            dest.writeString(this.vehicleId);
            // Both ints are written as they stand, so their -1 defaults survive the round trip.
            dest.writeInt(this.delayMinutes);
            dest.writeInt(this.occupancy);
            dest.writeString(this.routeName);
            dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isAccessible ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isExpress ? (byte) 1 : (byte) 0);
            dest.writeString(this.trackingId);
        }

        public Date expectedTime;

        public String scheduledTime;

        public boolean realtime;

        public boolean cancelled;

        public boolean wheelchairAccessible;

        /**
         * WaitingTimeCreator reads the sixteen values in this same order.
         */
        public static final Creator<WaitingTime> CREATOR = new WaitingTimeCreator();
    }
}
