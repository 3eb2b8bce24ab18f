/*
 * An immutable latitude and longitude pair that can be parcelled and compared by value; the Parcel
 * constructor reads the two doubles in the same order writeToParcel writes them.
 */
package org.calrera.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

public class LocationCoords implements Parcelable
{
	public static final Parcelable.Creator<LocationCoords> CREATOR = new p(13);

    public final double latitude;
	public final double longitude;


	public LocationCoords(double latitude, double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
	}


	/**
	 * Reads latitude and then longitude, matching the write order; swapping them would mirror the
	 * coordinates.
	 */
	public LocationCoords(Parcel parcel) {
		this.latitude = parcel.readDouble();
		this.longitude = parcel.readDouble();
	}


	@Override
	public final int describeContents() {
		return 0;
	}


	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}


	@Override
	public final boolean equals(Object other)
	{
		if (this == other) return true;
		// Because of the getClass check, an instance of a subclass never equals a plain
		// LocationCoords, since the class is not final.
		if (other == null || getClass() != other.getClass()) return false;
		LocationCoords that = (LocationCoords) other;
		// Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
		return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0;
	}


	@Override
	public final int hashCode()
	{
		int result;
		long temp;
		temp = Double.doubleToLongBits(latitude);
		// XORs the high and low 32 bits of each bit pattern, which keeps the hash consistent with
		// the bit-based equals.
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
