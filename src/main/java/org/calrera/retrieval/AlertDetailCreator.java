/*
 * Lets Parcel recreate AlertDetails.AlertDetail by passing the parcel to the AlertDetail(Parcel)
 * constructor, which reads fields in write order, and builds typed arrays of a given size.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlertDetailCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        AlertDetails.AlertDetail alertDetail = new AlertDetails.AlertDetail(parcel);
        return alertDetail;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AlertDetails.AlertDetail[size];
    }
}
