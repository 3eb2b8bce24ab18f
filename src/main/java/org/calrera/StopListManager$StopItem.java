/*
 * A saved stop held as a Parcelable: its StopID, the stop's own name and the user's custom name,
 * position, active flag and address details. writeToParcel puts the values in a fixed order, and
 * the CREATOR built from TypedParcelCreator(16) is the Parcelable.Creator for turning such a
 * parcel back into an item.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;

import lorrirex.TypedParcelCreator;

public final class StopListManager$StopItem implements Parcelable {
        public StopID stopId;
        public String code;
        public String name;
        /** The name the user gave the stop ("" for none); name is the stop's own name. */
        public String customName;
        public double latitude;
        public double longitude;
        public boolean active;
        public String direction;
        public String locality;
        public String suburb;
        public String postcode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.stopId, flags);
            dest.writeString(this.customName);
            dest.writeString(this.name);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            // The flag travels as one byte: 1 for true and 0 for false.
            dest.writeByte(this.active ? (byte) 1 : (byte) 0);
            dest.writeString(this.direction);
            dest.writeString(this.locality);
            dest.writeString(this.suburb);
            dest.writeString(this.postcode);
        }

        /**
         * Sets every string field except code to "", the position to 0,0 and active to false;
         * stopId and code stay null.
         */
        public StopListManager$StopItem() {
            name = "";
            customName = "";
            latitude = 0;
            longitude = 0;
            active = false;
            direction = "";
            locality = "";
            suburb = "";
            postcode = "";
        }

        // Leaves every field unset; the caller fills them in
        public StopListManager$StopItem(int i) {
        }

        public static final Creator<StopListManager$StopItem> CREATOR = new TypedParcelCreator(16);
    }
