/*
 * Reads only the version (field 1) and session id (field 3) and skips the account that Play
 * services' request carries; the class is not Parcelable, so it cannot be written.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/** Stand-in for Play services' account resolution request. */
public final class zat {
    public static final Parcelable.Creator<zat> CREATOR = new Parcelable.Creator<zat>() {
        @Override
        public zat createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int versionCode = 0;
            int sessionId = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        versionCode = ParcelReader.readInt(header, parcel);
                        break;
                    case 3:
                        sessionId = ParcelReader.readInt(header, parcel);
                        break;
                    default:
                        ParcelReader.skipUnknownField(header, parcel);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new zat(versionCode, sessionId);
        }

        @Override
        public zat[] newArray(int size) {
            return new zat[size];
        }
    };
    public final int versionCode;
    public final int sessionId;

    public zat(int versionCode, int sessionId) {
        this.versionCode = versionCode;
        this.sessionId = sessionId;
    }
}
