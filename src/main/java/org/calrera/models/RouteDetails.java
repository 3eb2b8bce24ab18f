/*
 * A Parcelable value object for one route: its line directions, route and shape ids, stop,
 * polylines, head sign, destination and active flag. writeToParcel writes a presence flag before
 * the optional direction list, so a null list and an empty list stay distinct. equals and hashCode
 * cover all eight fields and compare the polyline array by its contents.
 */
package org.calrera.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.ArrayList;
import java.util.Arrays;

import org.calrera.StopID;

import kotlin.jvm.internal.Intrinsics;

public final class RouteDetails implements Parcelable
{
	public static final Parcelable.Creator<RouteDetails> CREATOR = new p(14);

    /**
     * May be null; writeToParcel, equals and hashCode all check for that.
     */
    public ArrayList<LineDirection> lineDirections;
	public String routeId;
    public StopID stopId;
    public String shapeId;
    public String[] polyLines;
    public String headSign;
    public String destination;
    public boolean isActive;


    /**
     * Delegates with every reference null and isActive false.
     */
    public RouteDetails()
    {
    	this(null, null, null, null, null, null, null, false);
    }


	/**
	 * Stores the list and array references it is given without copying them, so later changes made
	 * by the caller show through.
	 */
	public RouteDetails(ArrayList<LineDirection> lineDirections, String routeId, StopID stopId, String shapeId, String[] polyLines, String headSign, String destination, boolean active)
	{
		this.lineDirections = lineDirections;
		this.routeId = routeId;
		this.stopId = stopId;
		this.shapeId = shapeId;
		this.polyLines = polyLines;
		this.headSign = headSign;
		this.destination = destination;
		this.isActive = active;
	}


   	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null gives 0; otherwise 1, the size and the elements, so two directions give 1, 2, dir,
		// dir and an empty list gives 1, 0.
		if (lineDirections == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeInt(lineDirections.size());
			for (LineDirection d : lineDirections) {
				// Each element gets its own class-name header, and a null element is written as a
				// null marker.
				dest.writeParcelable(d, flags);
			}
		}
		dest.writeString(routeId);
		dest.writeParcelable(stopId, flags);
		dest.writeString(shapeId);
		// writeStringArray writes the length before the strings and handles a null array itself.
		dest.writeStringArray(polyLines);
		dest.writeString(headSign);
		dest.writeString(destination);
		// Stored as an int, 1 or 0, unlike the byte that LineDirection uses.
		dest.writeInt(isActive ? 1 : 0);
	}


	@Override
	public String toString()
	{
		return "RouteDetails(" +
			"lineDirections=" + lineDirections +
			", routeId=" + routeId +
			", stopId=" + stopId +
			", shapeID=" + shapeId +
			", polyLines=" + Arrays.toString(polyLines) +
			", headSign=" + headSign +
			", destination=" + destination +
			", active=" + isActive +
			")";
	}


	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof RouteDetails)) return false;

		RouteDetails s = (RouteDetails) other;

		if (!Intrinsics.areEqual(lineDirections, s.lineDirections)) return false;
		if (!Intrinsics.areEqual(routeId, s.routeId)) return false;
		if (!Intrinsics.areEqual(stopId, s.stopId)) return false;
		if (!Intrinsics.areEqual(shapeId, s.shapeId)) return false;
		// Arrays.equals compares elements; areEqual on arrays would only compare references.
		if (!Arrays.equals(polyLines, s.polyLines)) return false;
		if (!Intrinsics.areEqual(headSign, s.headSign)) return false;
		if (!Intrinsics.areEqual(destination, s.destination)) return false;
		if (isActive != s.isActive) return false;

		return true;
	}


	@Override
	public int hashCode()
	{
		int h = 0;
		h = (31 * h) + (lineDirections != null ? lineDirections.hashCode() : 0);
		h = (31 * h) + (routeId != null ? routeId.hashCode() : 0);
		h = (31 * h) + (stopId != null ? stopId.hashCode() : 0);
		h = (31 * h) + (shapeId != null ? shapeId.hashCode() : 0);
		// Arrays.hashCode hashes by contents, which matches the Arrays.equals check.
		h = (31 * h) + (polyLines != null ? Arrays.hashCode(polyLines) : 0);
		h = (31 * h) + (headSign != null ? headSign.hashCode() : 0);
		h = (31 * h) + (destination != null ? destination.hashCode() : 0);
		h = (31 * h) + Boolean.hashCode(isActive);
		return h;
	}
}
