/*
 * Carries a list of service alerts and a last-update value between Android components through a
 * Parcel. Only alerts and lastUpdate are written. The route, stop and agency maps and fetchTime
 * are transient, so a rebuilt instance gets fresh empty maps and a zero fetchTime from the field
 * initializers. Each AlertDetail writes three string lists, two longs, four strings and a flag,
 * and its Parcel constructor reads them back in that same order.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.android.gms.common.internal.p;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class AlertDetails implements Parcelable {
    public ArrayList<AlertDetail> alerts;
    public long lastUpdate;
    /**
     * Field initializers run in every constructor, including the Parcel one, so these maps are
     * never null but always start empty after unparcelling.
     */
    public transient HashMap <String, ArrayList<AlertDetail>> routeAlerts = new HashMap<>();
    public transient HashMap <String, ArrayList<AlertDetail>> stopAlerts = new HashMap<>();
    public transient HashMap <String, ArrayList<AlertDetail>> agencyAlerts = new HashMap<>();
    /**
     * This value is not written, so it is 0 after unparcelling.
     */
    public transient long fetchTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeTypedList(this.alerts);
        dest.writeLong(this.lastUpdate);
    }

    //Own parcelable implementation
    public AlertDetails(){
    }

    public AlertDetails(Parcel in){
        // The reads mirror writeToParcel: the typed list first, then the long.
        this.alerts = in.createTypedArrayList(AlertDetail.CREATOR);
        this.lastUpdate = in.readLong();
    }

    public static final Parcelable.Creator<AlertDetails> CREATOR = new p(21);

    @Keep
    public static class AlertDetail implements Parcelable {
        public ArrayList<String> routes, stopids, agencyids;
        public long start, end;
        /**
         * These strings default to empty, but after unparcelling they hold whatever was written,
         * including null.
         */
        public String header = "", description = "", cause = "", effect = "";
        public boolean omitPrefix = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written with a null marker and comes back as null from
            // createStringArrayList.
            dest.writeStringList(this.routes);
            dest.writeStringList(this.stopids);
            dest.writeStringList(this.agencyids);
            dest.writeLong(this.start);
            dest.writeLong(this.end);
            dest.writeString(this.header);
            dest.writeString(this.description);
            dest.writeString(this.cause);
            dest.writeString(this.effect);
            dest.writeByte(this.omitPrefix ? (byte) 1 : 0);
        }

        public AlertDetail() {
        }

        /**
         * The read order must stay identical to writeToParcel above: lists, start, end, four
         * texts, then the flag byte.
         */
        public AlertDetail(Parcel in) {
            this.routes = in.createStringArrayList();
            this.stopids = in.createStringArrayList();
            this.agencyids = in.createStringArrayList();
            this.start = in.readLong();
            this.end = in.readLong();
            this.header = in.readString();
            this.description = in.readString();
            this.cause = in.readString();
            this.effect = in.readString();
            // Any non-zero byte means true.
            this.omitPrefix = in.readByte() != 0;
        }

        public static final Parcelable.Creator<AlertDetail> CREATOR = new AlertDetailCreator();
    }
}
