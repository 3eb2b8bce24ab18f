/*
 * Rebuilds a MainActivity.JourneyPlannerState from a Parcel. The reads must follow the writer's
 * order exactly. Note that the from side reads hint before text, while the to side reads text
 * before hint.
 */
package org.calrera.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class JourneyPlannerStateCreator implements Parcelable.Creator<MainActivity.JourneyPlannerState>
{
  @Override
  public final MainActivity.JourneyPlannerState createFromParcel(Parcel source)
  {
    MainActivity.JourneyPlannerState jps = new MainActivity.JourneyPlannerState();
    jps.fromAddress = source.readParcelable(JourneyAddressActivity.Result.class.getClassLoader());
    jps.fromHint = source.readString();
    jps.fromText = source.readString();
    jps.toAddress = source.readParcelable(JourneyAddressActivity.Result.class.getClassLoader());
    jps.toText = source.readString();
    jps.toHint = source.readString();
    jps.arriveBy = source.readByte() != 0;
    long jorneyDate = source.readLong();
    // A stored -1 stands for no departure date and becomes null. Any other value is taken as epoch
    // milliseconds.
    jps.departureDate = jorneyDate == -1L ? null : new Date(jorneyDate);
    return jps;
  }

  @Override
  public final MainActivity.JourneyPlannerState[] newArray(int size)
  {
    return new MainActivity.JourneyPlannerState[size];
  }
}
