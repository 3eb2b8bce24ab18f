/*
 * Collects the times at which routes serve a stop, grouped by calendar day, and writes them to a
 * Parcel. addTime files each (time, route) pair in timesByDay under the local midnight of its
 * timestamp. Each entry maps a day's midnight in milliseconds to a map from time to the route IDs
 * seen at that time. timesByDay must be assigned before addTime runs, because addTime does not
 * create it.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import lorrirex.TypedParcelCreator;

public class TimeTable implements Parcelable {
    public StopID stopId;
    public String routeId;
    /**
     * A raw TreeMap, so days iterate in ascending order. Its keys are Long millisecond values, and
     * each value is a LinkedHashMap<Integer, ArrayList<Integer>> whose times keep the order in
     * which they were first added, not numeric order.
     */
    public TreeMap timesByDay;
    public java.util.Date date;

    /**
     * Records routId under time for the day (midnight) that contains date, without duplicates.
     */
    public final void addTime(int time, int routId, long date) {
        LinkedHashMap<Integer, ArrayList<Integer>> theDay;

        // The calendar uses the default time zone, so the day boundary follows local time. A
        // timestamp at 14:35 local time becomes that day's 00:00:00.000, and all timestamps on
        // that day share one key.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long cal = c.getTimeInMillis();

        // The long is boxed to Long, which matches the keys put below; a key of any other boxed
        // type would never be found.
        if (timesByDay.containsKey(cal))
            theDay = (LinkedHashMap<Integer, ArrayList<Integer>>) timesByDay.get(cal);
        else {
            theDay = new LinkedHashMap<>();
            timesByDay.put(cal, theDay);
        }
        if (theDay.containsKey(time)) {
            ArrayList<Integer> a = theDay.get(time);
            // routId is boxed to Integer and compared by value, so calling addTime(900, 7, t)
            // twice leaves the list at [7]; the check scans the list linearly.
            if (!a.contains(routId)) a.add(routId);
        } else {
            ArrayList<Integer> a = new ArrayList<>();
            a.add(routId);
            theDay.put(time, a);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1, and the parcel order is date, stopId, timesByDay, routeId.
        // addTime leaves this field untouched, because its own date parameter shadows it.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeParcelable(this.stopId, flags);
        // The whole nested map is written as one Serializable; TreeMap, LinkedHashMap, ArrayList,
        // Long and Integer are all serializable.
        dest.writeSerializable(this.timesByDay);
        dest.writeString(this.routeId);
    }

    public static final Parcelable.Creator<TimeTable> CREATOR =
            new TypedParcelCreator(17);
}
