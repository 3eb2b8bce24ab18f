/*
 * Rebuilds a JourneyPlannerInput.Address from a Parcel by reading the address, the alt address and
 * the type ordinal in the order Address.writeToParcel writes them. It goes through the int
 * constructor, which does no trimming, so the strings come back exactly as written, null included.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import id.AddressType;

public final class JourneyPlannerAddressCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        DataRetriever$JourneyPlannerInput.Address address = new DataRetriever$JourneyPlannerInput.Address(0);
        address.address = "";
        address.altAddress = "";
        address.type = AddressType.TEXT;
        String text = parcel.readString();
        address.address = text;
        text = parcel.readString();
        address.altAddress = text;
        int typeIndex = parcel.readInt();
        // A value of -1 comes back as null; any other value indexes AddressType.values(), so 0
        // gives the first constant and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        AddressType addressType = typeIndex == -1 ? null : AddressType.values()[typeIndex];
        address.type = addressType;
        return address;
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array of the given length with every slot null.
        return new DataRetriever$JourneyPlannerInput.Address[size];
    }
}
