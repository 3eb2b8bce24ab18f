package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Stand-in for Play services' base binder proxy: y is the remote binder, e0 starts a request
 * parcel with the interface token.
 */
public class d_2 implements IInterface {
    public final IBinder y;
    public final String descriptor;

    public d_2(IBinder remote, String descriptor) {
        this.y = remote;
        this.descriptor = descriptor;
    }

    public Parcel e0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public IBinder asBinder() {
        return y;
    }
}
