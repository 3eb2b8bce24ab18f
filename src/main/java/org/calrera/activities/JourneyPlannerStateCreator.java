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
    // Read order must match the writer: from, fromName, fromId, to, toName, toId, arriveBy, date.
    jps.from = source.readParcelable(JourneyAddressActivity.Result.class.getClassLoader());
    jps.fromName = source.readString();
    jps.fromId = source.readString();
    jps.to = source.readParcelable(JourneyAddressActivity.Result.class.getClassLoader());
    jps.toName = source.readString();
    jps.toId = source.readString();
    jps.arriveBy = source.readByte() != 0;
    long jorneyDate = source.readLong();
    // A stored -1 marks an unset date and comes back as null.
    jps.date = jorneyDate == -1L ? null : new Date(jorneyDate);
    return jps;
  }

  @Override
  public final MainActivity.JourneyPlannerState[] newArray(int size)
  {
    return new MainActivity.JourneyPlannerState[size];
  }
}
