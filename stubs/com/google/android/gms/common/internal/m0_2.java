package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.internal.play_billing.d_2;

/** Stand-in for the binder proxy of a Play services remote service. */
public class m0_2 extends d_2 implements k_2 {
    public m0_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
