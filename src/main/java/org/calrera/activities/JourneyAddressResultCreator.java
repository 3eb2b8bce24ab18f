/*
 * Rebuilds a JourneyAddressActivity.Result from a Parcel by reading address, coords, the isFrom
 * byte, a type index and inputId in that fixed order, which must match the order the parcel was
 * written in.
 */
package org.calrera.activities;

import android.os.Parcel;
import android.os.Parcelable;

import settings.FilterSettings;

public final class JourneyAddressResultCreator implements Parcelable.Creator<JourneyAddressActivity.Result>
{

  @Override
  public final JourneyAddressActivity.Result createFromParcel(Parcel source)
  {
    JourneyAddressActivity.Result r = new JourneyAddressActivity.Result();
    r.address = "";
    r.coords = "";
    r.inputId = -1;
    r.address = source.readString();
    r.coords = source.readString();
    r.isFrom = source.readByte() != 0;
    int type = source.readInt();
    // A stored index of -1 becomes type 0. Any other value indexes the array returned by
    // FilterSettings.typeValues(12).
    r.type = type == -1 ? 0 : FilterSettings.typeValues(12)[type];
    r.inputId = source.readInt();
    return r;
  }

  @Override
  public final JourneyAddressActivity.Result[] newArray(int size)
  {
    return new JourneyAddressActivity.Result[size];
  }
}
