/*
 * Holds the parameters for one bus line: type, line, selection id, timestamp, a waiting-times
 * flag, a string-keyed map of route details and an agency, and makes them Parcelable.
 * writeToParcel flattens the fields in one fixed order. The route map goes out as a count followed
 * by key and value pairs, and each value writes its own fields inline. equals and hashCode use the
 * same seven fields, so instances act as value objects.
 */
package org.calrera.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BusLineParams implements Parcelable
{
	public static final Parcelable.Creator<BusLineParams> CREATOR = new p(11);

	public String type;
	public String busLine;
	public String selectionID;
	public long timestamp;
	public boolean hasWaitingTimes;
	/**
	 * Must be non-null, because writeToParcel and hashCode call methods on it directly, unlike the
	 * null-checked string fields; the constructor keeps the caller's map reference as is.
	 */
	public final HashMap<String, RouteDetails> routes;

	public String agency;


	public BusLineParams(String type, String busLine, String selectionID, long timestamp, boolean hasWaitingTimes, HashMap<String, RouteDetails> routes, String agency) {
		this.type = type;
		this.busLine = busLine;
		this.selectionID = selectionID;
		this.timestamp = timestamp;
		this.hasWaitingTimes = hasWaitingTimes;
		this.routes = routes;
		this.agency = agency;
	}


	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(type);
		dest.writeString(busLine);
		dest.writeString(selectionID);
		dest.writeLong(timestamp);
		// Stored as an int, 1 or 0, so a reader must turn nonzero back into true.
		dest.writeInt(hasWaitingTimes ? 1 : 0);
		// The count comes first so a reader knows how many pairs follow; two routes give 2, then
		// key, fields, key, fields.
		dest.writeInt(routes.size());
		for (Map.Entry<String, RouteDetails> e : routes.entrySet()) {
			dest.writeString(e.getKey());
			// Written inline rather than with writeParcelable, so no class name comes before the
			// value, and HashMap iteration order decides the order of the pairs.
			e.getValue().writeToParcel(dest, flags);
		}
		// Agency comes after the map, so a reader must consume every route entry before reading
		// it.
		dest.writeString(agency);
	}


	@Override
	public String toString()
	{
		return "BusLineParams(" +
			"type=" + type +
			", busLine=" + busLine +
			", selectionID=" + selectionID +
			", timestamp=" + timestamp +
			", hasWaitingTimes=" + hasWaitingTimes +
			", routes=" + routes +
			", agency=" + agency +
			")";
	}


	@Override
	public int hashCode()
	{
		int h = 0;
		// Folds each field into the hash as h = 31*h + fieldHash, in declaration order, with null
		// strings counting as 0, so equal objects hash equally.
		h = (31 * h) + (type != null ? type.hashCode() : 0);
		h = (31 * h) + (busLine != null ? busLine.hashCode() : 0);
		h = (31 * h) + (selectionID != null ? selectionID.hashCode() : 0);
		h = (31 * h) + Long.hashCode(timestamp);
		h = (31 * h) + Boolean.hashCode(hasWaitingTimes);
		h = (31 * h) + routes.hashCode();
		h = (31 * h) + (agency != null ? agency.hashCode() : 0);
		return h;
	}


	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof BusLineParams)) return false;
		
		BusLineParams s = (BusLineParams) other;

		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
		if (!Intrinsics.areEqual(type, s.type)) return false;
		if (!Intrinsics.areEqual(busLine, s.busLine)) return false;
		if (!Intrinsics.areEqual(selectionID, s.selectionID)) return false;
		if (timestamp != s.timestamp) return false;
		if (hasWaitingTimes != s.hasWaitingTimes) return false;
		// Map equality compares entries by key and RouteDetails.equals, regardless of iteration
		// order.
		if (!Intrinsics.areEqual(routes, s.routes)) return false;
		if (!Intrinsics.areEqual(agency, s.agency)) return false;

		return true;
	}
}
