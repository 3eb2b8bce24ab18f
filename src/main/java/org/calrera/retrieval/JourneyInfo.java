/*
 * Extends AbstractJourneyInfo with a list of journey options. Each JourneyItem is one itinerary:
 * its ordered legs plus a title, a change count, a walking flag, departure and arrival times, and
 * a stop count. Each leg (JourneyDetails) holds operator and line names, endpoint names, ids and
 * optional coordinates, status texts, the transport means used, stop ids, info texts and stops,
 * and each MeansDetails describes one vehicle or service. All three nested types define value
 * equality over their fields and write themselves to a Parcel in a fixed field order, which any
 * reader must follow. JourneyInfo.writeToParcel writes the inherited fields first and the item
 * list after them.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.calrera.models.LocationCoords;

import app.journey2.ServiceType;
import app.journey2.TransportMode;

public class JourneyInfo extends AbstractJourneyInfo {

    public static final Parcelable.Creator<JourneyInfo> CREATOR = new p(25);

    public static class JourneyItem implements Parcelable {
        public static final class JourneyDetails implements Parcelable {

            public static final class MeansDetails implements Parcelable
            {
                public TransportMode vehicleType;
                public String label;
                public String colour;
                public String textColour;
                public ArrayList<String> codes;
                public ServiceType serviceType;

                @Override
                public final int describeContents()
                {
                    return 0;
                }

                @Override
                public final boolean equals(final Object o)
                {
                    if(this == o) return true;
                    if(o == null || getClass() != o.getClass()) return false;
                    final MeansDetails that = (MeansDetails) o;
                    // Enums compare by identity, and the codes lists compare element by element in
                    // order.
                    return Objects.equals(vehicleType, that.vehicleType) &&
                        Objects.equals(label, that.label) &&
                        Objects.equals(colour, that.colour) &&
                        Objects.equals(textColour, that.textColour) &&
                        Objects.equals(codes, that.codes) &&
                        Objects.equals(serviceType, that.serviceType);
                }

                @Override
                public final int hashCode()
                {
                    // Hashes the same six fields that equals compares, keeping the two consistent.
                    return Objects.hash(vehicleType, label, colour, textColour, codes, serviceType);
                }

                @Override
                public final void writeToParcel(Parcel dest, int flags)
                {
                    // Both enums travel as ordinals with -1 for null, so a reader must map them
                    // back using the same constant order.
                    dest.writeInt(this.vehicleType == null ? -1 : this.vehicleType.ordinal());
                    dest.writeString(this.label);
                    dest.writeString(this.colour);
                    dest.writeString(this.textColour);
                    dest.writeStringList(this.codes);
                    dest.writeInt(this.serviceType == null ? -1 : this.serviceType.ordinal());
                }

                public static final Parcelable.Creator<MeansDetails> CREATOR = new MeansDetailsCreator();
            }

            public boolean cancelled;
            public String operatorName;
            public String lineName;
            public String destination;
            /**
             * Set to -1 in instances from the no-arg constructor.
             */
            public int duration;
            public String originName;
            public String destinationName;
            public LocationCoords originCoords; //may be null

            public String originId;
            public String destinationId;
            public String notes;
            public String status;
            public String info;
            public LocationCoords destinationCoords; //may be null
            public ArrayList <MeansDetails> means;

            public ArrayList <String> stopIds;
            public InfoTexts infoTexts;
            /**
             * This list is raw but is written with writeTypedList, so each element must be a
             * Parcelable; otherwise writing fails with a ClassCastException.
             */
            public ArrayList stops;

            /**
             * Strings become empty and collections become empty containers, but originName and
             * both coordinate fields stay null.
             */
            public JourneyDetails()
            {
                cancelled = false;
                operatorName = "";
                lineName = "";
                destination = "";
                duration = -1;
                destinationName = "";
                originId = "";
                destinationId = "";
                notes = "";
                status = "";
                info = "";
                means = new ArrayList<>();
                stopIds = new ArrayList<>();
                infoTexts = new InfoTexts();
                stops = new ArrayList<>();
            }

            // Leaves all fields at their Java defaults.
            public JourneyDetails(int i)
            {
            }

            @Override
            public final int describeContents()
            {
                return 0;
            }

            @Override
            public final boolean equals(final Object o)
            {
                if(this == o) return true;
                if(o == null || getClass() != o.getClass()) return false;
                final JourneyDetails that = (JourneyDetails) o;
                // Compares all 18 fields, with primitives autoboxed and nested lists and infoTexts
                // compared by their own equals. A change to any single field makes two legs
                // unequal.
                return Objects.equals(cancelled, that.cancelled) &&
                    Objects.equals(operatorName, that.operatorName) &&
                    Objects.equals(lineName, that.lineName) &&
                    Objects.equals(destination, that.destination) &&
                    Objects.equals(duration, that.duration) &&
                    Objects.equals(originName, that.originName) &&
                    Objects.equals(destinationName, that.destinationName) &&
                    Objects.equals(originCoords, that.originCoords) &&
                    Objects.equals(originId, that.originId) &&
                    Objects.equals(destinationId, that.destinationId) &&
                    Objects.equals(notes, that.notes) &&
                    Objects.equals(status, that.status) &&
                    Objects.equals(info, that.info) &&
                    Objects.equals(destinationCoords, that.destinationCoords) &&
                    Objects.equals(means, that.means) &&
                    Objects.equals(stopIds, that.stopIds) &&
                    Objects.equals(infoTexts, that.infoTexts) &&
                    Objects.equals(stops, that.stops);
            }

            @Override
            public final int hashCode()
            {
                // Hashes the same 18 fields that equals uses, so equal legs hash equal.
                return Objects.hash(cancelled, operatorName, lineName, destination, duration, originName, destinationName, originCoords, originId, destinationId, notes, status, info, destinationCoords, means, stopIds, infoTexts, stops);
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags)
            {
                dest.writeByte(this.cancelled ? (byte) 1 : 0);
                dest.writeString(this.operatorName);
                dest.writeString(this.lineName);
                dest.writeString(this.destination);
                dest.writeInt(this.duration);
                dest.writeString(this.originName);
                dest.writeString(this.destinationName);
                // The coordinates may be null; writeParcelable writes a null marker for them, and
                // otherwise writes the class name followed by the contents.
                dest.writeParcelable(this.originCoords, flags);
                dest.writeString(this.originId);
                dest.writeString(this.destinationId);
                dest.writeString(this.notes);
                dest.writeString(this.status);
                dest.writeString(this.info);
                dest.writeParcelable(this.destinationCoords, flags);
                // Each means entry is written through MeansDetails.writeToParcel, after a count.
                dest.writeTypedList(this.means);
                dest.writeStringList(this.stopIds);
                // infoTexts is nested as a full Parcelable, class name included, rather than
                // inlined.
                dest.writeParcelable(this.infoTexts, flags);
                dest.writeTypedList(this.stops);
            }

            public static final Parcelable.Creator<JourneyDetails> CREATOR = new JourneyDetailsCreator();
        }

        public ArrayList < JourneyDetails > legs;
        public String title;
        public int changes;
        public boolean walking;
        public Date departure;
        public Date arrival;
        public int stopCount;


        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            JourneyItem that = (JourneyItem) o;
            // Boxing and then calling equals gives the same result as == for these primitives; the
            // remaining fields are compared null-safely.
            return Integer.valueOf(changes).equals(that.changes) &&
                Boolean.valueOf(walking).equals(that.walking) &&
                Integer.valueOf(stopCount).equals(that.stopCount) &&
                Objects.equals(legs, that.legs) &&
                Objects.equals(title, that.title) &&
                Objects.equals(departure, that.departure) &&
                Objects.equals(arrival, that.arrival);
        }

        @Override
        public final int hashCode() {
            // Hashes the same seven fields that equals compares.
            return Objects.hash(legs, title, changes, walking, departure, arrival, stopCount);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.legs);
            dest.writeString(this.title);
            dest.writeInt(this.changes);
            dest.writeByte(this.walking ? (byte) 1 : 0);
            // Both times travel as epoch milliseconds, with -1 for null.
            dest.writeLong(this.departure != null ? this.departure.getTime() : -1);
            dest.writeLong(this.arrival != null ? this.arrival.getTime() : -1);
            dest.writeInt(this.stopCount);
        }

        public static final Parcelable.Creator<JourneyItem> CREATOR = new JourneyItemCreator();
    }

    public ArrayList < JourneyItem> journeyItems;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList writes the size and then tags each element with writeValue, so every
        // JourneyItem is written as a Parcelable with its class name. This list comes after all
        // the inherited fields.
        dest.writeList(this.journeyItems);
    }

    public JourneyInfo() {
    }

    public JourneyInfo(Parcel in) {
        // Reads the inherited fields in the order AbstractJourneyInfo.writeToParcel wrote them.
        super(in);
    }

}
