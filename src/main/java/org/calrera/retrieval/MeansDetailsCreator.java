/*
 * Rebuilds a MeansDetails from a Parcel. It reads an int ordinal for the transport mode, three
 * strings (label, colour, text colour), the codes string list, then an int ordinal for the service
 * type.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.journey2.ServiceType;
import app.journey2.TransportMode;

public final class MeansDetailsCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            JourneyInfo.JourneyItem.JourneyDetails.MeansDetails deets = new JourneyInfo.JourneyItem.JourneyDetails.MeansDetails();
            deets.vehicleType = TransportMode.UNKNOWN;
            deets.label = "";
            deets.colour = "";
            deets.textColour = "";
            deets.codes  = new ArrayList<>();
            deets.serviceType = ServiceType.UNKNOWN;
            // Enums travel as ordinals with -1 for null; for example, 2 gives
            // TransportMode.values()[2]. Reordering the enum constants changes what stored
            // ordinals mean, and an ordinal past the end throws ArrayIndexOutOfBoundsException.
            int ordinal = source.readInt();
            deets.vehicleType = ordinal == -1? null: TransportMode.values()[ordinal];
            deets.label = source.readString();
            deets.colour = source.readString();
            deets.textColour = source.readString();
            deets.codes = source.createStringArrayList();
            ordinal = source.readInt();
            deets.serviceType = ordinal == -1? null: ServiceType.values()[ordinal];
            return deets;
        }

        @Override
        public Object[] newArray(int size) {
            return new JourneyInfo.JourneyItem.JourneyDetails.MeansDetails[size];
        }
    }
