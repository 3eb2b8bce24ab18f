/*
 * Holds the parameters of a journey search: from and to addresses, a date, a time mode, a sort
 * order, a filter and an options bundle, and writes them to a Parcel. The nested Address trims its
 * text on construction and compares and hashes it case-insensitively, ignoring its type.
 * JourneyPlannerAddressCreator reads an Address back in the order Address.writeToParcel writes it.
 * The outer writeToParcel writes the time mode, date, both addresses, two strings and the bundle,
 * in that order.
 */
package org.calrera.retrieval;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.Date;

import id.AddressType;
import settings.FilterSettings;

public class DataRetriever$JourneyPlannerInput implements Parcelable
{
    public static class Address implements Parcelable
    {
        public String address;
        public String altAddress;
        public AddressType type;

        public Address() {
            this.address = "";
            this.altAddress = "";
            this.type = AddressType.TEXT;
        }

        /**
         * Both strings are trimmed, so a null argument throws NullPointerException; for example, "
         * Main St " is stored as "Main St".
         */
        public Address(String address, String altAddress, AddressType type) {
            this.address = "";
            this.altAddress = "";
            this.type = AddressType.TEXT;
            this.address = address.trim();
            this.altAddress = altAddress.trim();
            this.type = type;
        }

        // Leaves all fields unset; JourneyPlannerAddressCreator initializes them itself.
        public Address(int i) {
        }

        @Override
        public final boolean equals(final Object o)
        {
            // instanceof is false for null, so equals(null) returns false.
            if(!(o instanceof Address))
                return false;
            Address other = (Address) o;
            // Compares case by case without regard to letter case, so "Main St" equals "MAIN ST";
            // type takes no part.
            return this.address.compareToIgnoreCase(other.address.trim()) == 0 &&
                this.altAddress.compareToIgnoreCase(other.altAddress.trim()) == 0;
        }

        @Override
        public final int hashCode() {
            // Adds the two folded hashes. Because each character is folded the way
            // compareToIgnoreCase folds it, strings that differ only in case hash the same.
            int res = foldedHash(this.address.trim());
            res = res + foldedHash(this.altAddress.trim());
            return res;
        }

        /**
         * Works like String.hashCode but over case-folded characters. For example, "Ab" and "aB"
         * both fold to 97 and 98, giving 31*97+98 = 3105, and an empty string gives 0.
         */
        private static int foldedHash(String s) {
            int h = 0;
            for (int i = 0; i < s.length(); i++)
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            return h;
        }

        @Override
        public final String toString()
        {
            // A null alt address or type prints as empty text.
            return "["
                +  "address:" + this.address
                + " alt address:" + (this.altAddress == null ? "" : this.altAddress)
                + " type:" + (this.type == null ? "" : this.type)
            +  "]";
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.altAddress);
            // The type is stored by ordinal, with -1 for null. The reader indexes
            // AddressType.values() with this number, so both ends must share the same constant
            // order.
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        }

        public static final Parcelable.Creator<Address> CREATOR = new JourneyPlannerAddressCreator();
    }

    public Address from;
    public Address to;
    public Date date; //must be present
    public int timeMode = 0; //must be present LEAVING, ARRIVE_BY
    public String sortOrder;
    public String filter;
    public Bundle options;

    public static final int LEAVING = 1;
    public static final int ARRIVE_BY = 2;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final String toString()
    {
        // Any timeMode other than 1 or 2, including the default 0, prints as "null"; a timeMode of
        // 2 prints "ARRIVE_BY".
        String result = "from:" + this.from
         + " to:" + this.to
         + " when:" + (this.timeMode == ARRIVE_BY ? "ARRIVE_BY" : (this.timeMode == LEAVING ? "LEAVING" : "null"))
         + " date:" + this.date.toString()
         + " options:";
        return result;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // An unset mode of 0 is written as -1; any other mode is written as whatever
        // FilterSettings.ordinal returns for it.
        dest.writeInt(this.timeMode == 0 ? -1 : FilterSettings.ordinal(this.timeMode));
        // The date travels as epoch milliseconds, with -1 for null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.sortOrder);
        dest.writeString(this.filter);
        dest.writeBundle(this.options);
    }

    public static final Parcelable.Creator<DataRetriever$JourneyPlannerInput> CREATOR = new p(23);
}
