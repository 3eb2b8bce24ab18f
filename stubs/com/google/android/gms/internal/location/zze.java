/*
 * Keeps only the uid (field 1) and package name (field 2), and skips any further fields of Play
 * services' client identity.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/** Stand-in for Play services' client identity: the uid and package a request is made for. */
public final class zze {
    public static final Parcelable.Creator<zze> CREATOR = new Parcelable.Creator<zze>() {
        @Override
        public zze createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int uid = 0;
            String packageName = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        uid = ParcelReader.readInt(header, parcel);
                        break;
                    case 2:
                        packageName = ParcelReader.createString(header, parcel);
                        break;
                    default:
                        ParcelReader.skipUnknownField(header, parcel);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new zze(uid, packageName);
        }

        @Override
        public zze[] newArray(int size) {
            return new zze[size];
        }
    };
    public final int uid;
    public final String packageName;

    public zze(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
