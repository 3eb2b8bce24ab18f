/*
 * Rebuilds an AbstractJourneyInfo.AddressDetails from a Parcel. Before reading, it sets the same
 * defaults as the no-arg constructor. It then overwrites each field in exactly the order
 * AddressDetails.writeToParcel writes them: three strings, two boxed doubles, a string, a flag
 * byte and a final string.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

public final class AddressDetailsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The int constructor assigns nothing, so every field stays null until it is set here.
        AbstractJourneyInfo.AddressDetails addressDetails = new AbstractJourneyInfo.AddressDetails(0);
        addressDetails.name = "";
        addressDetails.street = "";
        addressDetails.postcode = "";
        double latitude;
        double longitude = latitude = 0.0;
        addressDetails.latitude = Double.valueOf(latitude);
        addressDetails.longitude = Double.valueOf(longitude);
        addressDetails.placeId = "";
        addressDetails.isCurrentLocation = false;
        addressDetails.source = "";
        // A null string that was written comes back as null, replacing the empty default.
        String name = parcel.readString();
        addressDetails.name = name;
        String street;
        street = parcel.readString();
        addressDetails.street = street;
        String postcode;
        postcode = parcel.readString();
        addressDetails.postcode = postcode;
        Object latitudeValue;
        // writeValue stored a Double or null, so the cast holds and a null coordinate stays null.
        latitudeValue = parcel.readValue(Double.class.getClassLoader());
        addressDetails.latitude = (Double)latitudeValue;
        Object longitudeValue;
        longitudeValue = parcel.readValue(Double.class.getClassLoader());
        addressDetails.longitude = (Double)longitudeValue;
        String placeId;
        placeId = parcel.readString();
        addressDetails.placeId = placeId;
        int currentLocationFlag;
        currentLocationFlag = parcel.readByte();
        // Any non-zero byte means true, which matches the 1 or 0 that the writer emits.
        addressDetails.isCurrentLocation = currentLocationFlag != 0;
        String source;
        source = parcel.readString();
        addressDetails.source = source;
        return addressDetails;
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array of the requested length with every slot null; for example, size 3
        // gives three nulls.
        return new AbstractJourneyInfo.AddressDetails[size];
    }
}
