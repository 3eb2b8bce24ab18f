/*
 * Keeps a journey's origins, destinations, four filter flags, departure time and extras, and moves
 * them across an Android Parcel. The nested AddressDetails writes its fields in a fixed order, and
 * AddressDetailsCreator reads them back in that same order. The outer writeToParcel writes both
 * address lists through that creator's type. The Parcel constructor reads every field in the order
 * writeToParcel puts them, so a change to one side's order or types must be made on the other side
 * too.
 */
package org.calrera.retrieval;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.ArrayList;
import java.util.Date;

public class AbstractJourneyInfo implements Parcelable {

    public static class AddressDetails implements Parcelable {
        public String name, street, postcode;
        /**
         * These are boxed Doubles so writeValue can carry them, including a null coordinate.
         */
        public Double latitude, longitude;
        public String placeId;
        public boolean isCurrentLocation;
        public String source;

        /**
         * New instances start with empty strings, zero coordinates and a false flag, so no field
         * is null.
         */
        public AddressDetails() {
            name = "";
            street = "";
            postcode = "";
            longitude = latitude = 0.0;
            placeId = "";
            isCurrentLocation = false;
            source = "";
        }

        // Leaves all fields unset; AddressDetailsCreator initializes them itself.
        public AddressDetails(int i) {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(street);
            dest.writeString(postcode);
            dest.writeValue(latitude);
            dest.writeValue(longitude);
            dest.writeString(placeId);
            // Booleans travel as one byte, 1 or 0.
            dest.writeByte(isCurrentLocation ? (byte) 1 : 0);
            dest.writeString(source);
        }

        public static final Parcelable.Creator<AddressDetails> CREATOR = new AddressDetailsCreator();
    }

    public static final Parcelable.Creator<AbstractJourneyInfo> CREATOR = new p(16);

    public ArrayList < AddressDetails> origins;
    public ArrayList < AddressDetails> destinations;
    public boolean wheelchairAccessible;
    public boolean bikesAllowed;
    public boolean noTransfers;
    public boolean realtimeOnly;
    public Date departureTime;
    public Bundle extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.origins);
        dest.writeTypedList(this.destinations);
        dest.writeByte(this.wheelchairAccessible ? (byte) 1 : 0);
        dest.writeByte(this.bikesAllowed ? (byte) 1 : 0);
        dest.writeByte(this.noTransfers ? (byte) 1 : 0);
        dest.writeByte(this.realtimeOnly ? (byte) 1 : 0);
        // The date travels as epoch milliseconds, with -1 for null. A Date at exactly -1 ms would
        // therefore come back as null, while Date(0) comes back as Date(0).
        dest.writeLong(this.departureTime != null ? this.departureTime.getTime() : -1);
        dest.writeBundle(this.extras);
    }

    public AbstractJourneyInfo() {
    }

    public AbstractJourneyInfo(Parcel in) {
        this.origins = new ArrayList<>();
        this.destinations = new ArrayList<>();
        this.wheelchairAccessible = false;
        this.bikesAllowed = false;
        this.noTransfers = false;
        this.realtimeOnly = false;
        this.departureTime = null;
        this.extras = new Bundle();

        // The reads follow the write order: two typed lists, four flag bytes, one long, then the
        // bundle.
        this.origins = in.createTypedArrayList(AddressDetails.CREATOR);
        this.destinations = in.createTypedArrayList(AddressDetails.CREATOR);
        // Any non-zero byte reads as true.
        this.wheelchairAccessible = in.readByte() != 0;
        this.bikesAllowed = in.readByte() != 0;
        this.noTransfers = in.readByte() != 0;
        this.realtimeOnly = in.readByte() != 0;
        long tmpDepartureTime = in.readLong();
        this.departureTime = tmpDepartureTime == -1 ? null : new Date(tmpDepartureTime);
        // The bundle is read with this class's loader so that Parcelable values inside the extras
        // can be resolved.
        this.extras = in.readBundle(this.getClass().getClassLoader());
    }

}
