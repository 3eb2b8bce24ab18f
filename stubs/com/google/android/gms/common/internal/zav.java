/*
 * Reads only fields 1 to 3, and later fields of Play services' response, such as the
 * save-default-account flag, are skipped and lost. The account accessor stays a raw IBinder rather
 * than Play services' accessor interface.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import parcel.ParcelReader;

/** Stand-in for Play services' account resolution response. */
public final class zav {
    public static final Parcelable.Creator<zav> CREATOR = new Parcelable.Creator<zav>() {
        @Override
        public zav createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int versionCode = 0;
            IBinder accountAccessor = null;
            ConnectionResult result = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        versionCode = ParcelReader.readInt(header, parcel);
                        break;
                    case 2:
                        accountAccessor = ParcelReader.readIBinder(header, parcel);
                        break;
                    case 3:
                        result = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        break;
                    default:
                        ParcelReader.skipUnknownField(header, parcel);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new zav(versionCode, accountAccessor, result);
        }

        @Override
        public zav[] newArray(int size) {
            return new zav[size];
        }
    };
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;

    public zav(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
    }
}
