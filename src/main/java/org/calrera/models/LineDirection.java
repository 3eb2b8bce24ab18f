/*
 * A mutable Parcelable record for one direction of a bus line at a stop, holding ids, text labels,
 * a polyline, coordinates and counters; writeToParcel writes every field in declaration order.
 */
package org.calrera.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import org.calrera.StopID;

public final class LineDirection implements Parcelable
{
	public static final Parcelable.Creator<LineDirection> CREATOR = new p(12);

    public StopID stopId;
    public String busLine;
    public String headSign;
    public String destination;
	public String shapeId;
	public String polyLine;
	public double latitude;
	public double longitude;
    public int order;
	public boolean isActive;
	public int stopIndex;
	public int waitingTimeCount;

    public String lineName;
    public String agencyName;
    public String lineColor;

	/**
	 * Sets latitude, longitude, order and stopIndex to -1, whereas the int constructor leaves them
	 * at 0.
	 */
	public LineDirection()
	{
		latitude = -1;
		longitude = -1;
		order = -1;
		isActive = false;
		stopIndex = -1;
		waitingTimeCount = 0;
	}


	/** Leaves every field at its Java default value. */
	public LineDirection(int i)
	{ }


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable writes the class name before the StopID's fields and writes a marker
		// when stopId is null.
		dest.writeParcelable(stopId, flags);
		dest.writeString(busLine);
		dest.writeString(headSign);
		dest.writeString(destination);
		dest.writeString(shapeId);
		dest.writeString(polyLine);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(order);
		// Stored as a single byte, unlike the int that RouteDetails uses for its flag.
		dest.writeByte(isActive ? (byte) 1 : (byte) 0);
		dest.writeInt(stopIndex);
		dest.writeInt(waitingTimeCount);
		// The three name fields come after the counters, so a reader must follow this exact order.
		dest.writeString(lineName);
        dest.writeString(agencyName);
        dest.writeString(lineColor);
	}
}
