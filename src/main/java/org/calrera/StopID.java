/*
 * A two-string stop identifier that can be written to a Parcel: writeToParcel writes id then code,
 * and the Parcel constructor reads them back in that order. equals treats two IDs as the same stop
 * when either non-empty field matches, ignoring case, so hashCode has to stay constant.
 */
package org.calrera;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lorrirex.TypedParcelCreator;

/**
 * Stop identifier made of a primary and a secondary ID, either of which may be empty.
 */
public final class StopID implements Parcelable {

    public final String id;

    public final String code;

    public StopID(String id, String code) {
        this.id = id;
        this.code = code;
    }

    public StopID(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null field and an empty field count the
     * same.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
    }

    public static final Creator<StopID> CREATOR = new TypedParcelCreator(15);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StopID stopID = (StopID) o;
        // Two empty IDs are equal whatever mix of null and "" they hold.
        if (this.isEmpty() && stopID.isEmpty()) {
            return true;
        }
        // A field takes part only if it is non-empty on this side. For example, ("A1","") equals
        // ("a1","X9") through id, while ("","") against ("","X9") is false, because neither empty
        // field can match.
        return (id != null && !id.isEmpty() && id.equalsIgnoreCase(stopID.id)) ||
                (code != null && !code.isEmpty() && code.equalsIgnoreCase(stopID.code));
    }

    @Override
    public int hashCode() {
        // Constant, as equals matches on either field alone, so neither field may feed the hash.
        return 0;
    }

    @Override
    public String toString() {
        // Null fields print as null, so new StopID("A1", null) shows as (A1,null).
        return "(" + id + "," + code + ")";
    }
}
