/*
 * Holds a named direction tied to a stop, with an active flag, and writes it to a Parcel as the
 * name, an active byte, and then the stop as a nested Parcelable. Any reader must take the fields
 * in this same order.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import org.calrera.StopID;

public class DataRetriever$Direction implements Parcelable
{
    public String name;
    public StopID stop;
    public boolean active;

    /**
     * Instances built here start active, whereas the int constructor leaves active false and name
     * and stop null.
     */
    public DataRetriever$Direction()
    {
        this.active = true;
    }

    // Leaves all fields at their Java defaults.
    public DataRetriever$Direction(int i)
    {
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeByte((byte) (this.active ? 1 : 0));
        // The stop goes last, with the caller's flags; a null stop is written as a null marker.
        dest.writeParcelable(this.stop, flags);
    }

    public static final Parcelable.Creator<DataRetriever$Direction> CREATOR = new p(22);
}
