/*
 * A parcelable place suggestion holding an id, two text lines, a location, a distance and a
 * current-location flag.
 */
package org.calrera.adapters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import lorrirex.TypedParcelCreator;

public class PlacesAutoCompleteAdapter$PlaceAutocomplete implements Parcelable {
    public static final Parcelable.Creator<PlacesAutoCompleteAdapter$PlaceAutocomplete> CREATOR = new TypedParcelCreator(28);

    public boolean fromCurrentLocation;
    public double distance;
    public LatLng latLng;
    public String placeId;
    public CharSequence primaryText;
    public CharSequence secondaryText;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The field order here is the wire format: placeId, primaryText, secondaryText, flag,
        // latLng, distance. Whatever CREATOR reads must follow the same order.
        parcel.writeString(this.placeId);
        TextUtils.writeToParcel(this.primaryText, parcel, flags);
        TextUtils.writeToParcel(this.secondaryText, parcel, flags);
        // The boolean is written as one byte: 1 for true, 0 for false.
        parcel.writeByte(this.fromCurrentLocation ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.latLng, flags);
        parcel.writeDouble(this.distance);
    }
}
