/*
 * A Parcelable bundle of a bus line, a direction id, a TimeTable and a string-keyed route map, all
 * held in final fields. writeToParcel writes the two strings, then the timetable with its class
 * header, then the map as a count plus inline key and value pairs, the same layout BusLineParams
 * uses. equals and hashCode use all four fields.
 */
package org.calrera.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.HashMap;
import java.util.Map;

import org.calrera.TimeTable;

import kotlin.jvm.internal.Intrinsics;

public final class TimetableParams implements Parcelable
{
	public static final Parcelable.Creator<TimetableParams> CREATOR = new p(15);

    public final String busLine;
    public final String directionID;
    public final TimeTable timetable;
    /**
     * Only the reference is final, so the map's contents can still change; it must be non-null
     * because writeToParcel and hashCode call it.
     */
    public final HashMap<String, RouteDetails> routes;


	public TimetableParams(String busLine, String directionID, TimeTable timetable, HashMap<String, RouteDetails> routes)
	{
		this.busLine = busLine;
		this.directionID = directionID;
		this.timetable = timetable;
		this.routes = routes;
	}


	@Override
	public String toString()
	{
		return "TimetableParams(" +
			"busLine=" + busLine +
			", directionID=" + directionID +
			", timetable=" + timetable +
			", routes=" + routes +
			")";
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(busLine);
		dest.writeString(directionID);
		// writeParcelable puts the class name before the timetable's data and accepts null.
		dest.writeParcelable(timetable, flags);
		dest.writeInt(routes.size());
		for (Map.Entry<String, RouteDetails> e : routes.entrySet()) {
			dest.writeString(e.getKey());
			// Written inline without a class header, so a reader must read RouteDetails' fields
			// directly, in their write order.
			e.getValue().writeToParcel(dest, flags);
		}
	}


	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof TimetableParams)) return false;

		TimetableParams s = (TimetableParams) other;

		if (!Intrinsics.areEqual(busLine, s.busLine)) return false;
		if (!Intrinsics.areEqual(directionID, s.directionID)) return false;
		// Delegates to TimeTable's own equals.
		if (!Intrinsics.areEqual(timetable, s.timetable)) return false;
		if (!Intrinsics.areEqual(routes, s.routes)) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		int h = 0;
		h = (31 * h) + (busLine != null ? busLine.hashCode() : 0);
		h = (31 * h) + (directionID != null ? directionID.hashCode() : 0);
		// Unlike busLine and directionID, timetable and routes are used without a null check, so
		// hashCode needs both to be non-null.
		h = (31 * h) + timetable.hashCode();
		h = (31 * h) + routes.hashCode();
		return h;
	}
}
