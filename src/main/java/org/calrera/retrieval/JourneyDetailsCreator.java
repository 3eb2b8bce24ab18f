/*
 * Rebuilds a JourneyDetails from a Parcel. Each field first gets a default and is then overwritten
 * by a positional read, so the read sequence must match the writing side exactly. Nested values
 * come back through the LocationCoords and InfoTexts parcelables and through the MeansDetails and
 * LocationCoords CREATORs for the typed lists.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.calrera.models.LocationCoords;

public final class JourneyDetailsCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            JourneyInfo.JourneyItem.JourneyDetails deets = new JourneyInfo.JourneyItem.JourneyDetails(0);
            deets.cancelled = false;
            deets.operatorName = "";
            deets.lineName = "";
            deets.destination = "";
            deets.duration = -1;
            deets.destinationName = "";
            deets.originId = "";
            deets.destinationId = "";
            deets.notes = "";
            deets.status = "";
            deets.info = "";
            deets.means = new ArrayList<>();
            deets.stopIds = new ArrayList<>();
            deets.infoTexts = new InfoTexts();
            deets.stops = new ArrayList<>();
            // Read order: a byte flag (any non-zero value is true), three strings, an int
            // duration, two strings, origin coordinates, five strings, destination coordinates,
            // then the means list, the stop id list, the info texts and the stops list.
            deets.cancelled = source.readByte() != 0;
            deets.operatorName = source.readString();
            deets.lineName = source.readString();
            deets.destination = source.readString();
            deets.duration = source.readInt();
            deets.originName = source.readString();
            deets.destinationName = source.readString();
            // readParcelable can return null, so originCoords, destinationCoords and infoTexts may
            // end up null even though infoTexts had a default.
            deets.originCoords = source.readParcelable(LocationCoords.class.getClassLoader());
            deets.originId = source.readString();
            deets.destinationId = source.readString();
            deets.notes = source.readString();
            deets.status = source.readString();
            deets.info = source.readString();
            deets.destinationCoords = source.readParcelable(LocationCoords.class.getClassLoader());
            deets.means = source.createTypedArrayList(JourneyInfo.JourneyItem.JourneyDetails.MeansDetails.CREATOR);
            deets.stopIds = source.createStringArrayList();
            deets.infoTexts = source.readParcelable(InfoTexts.class.getClassLoader());
            deets.stops = source.createTypedArrayList(LocationCoords.CREATOR);
            return deets;
        }

        @Override
        public Object[] newArray(int size) {
            return new JourneyInfo.JourneyItem.JourneyDetails[size];
        }
    }
