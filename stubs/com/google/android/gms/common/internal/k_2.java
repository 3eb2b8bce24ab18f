package com.google.android.gms.common.internal;

import android.os.IInterface;

/** Stand-in for a Play services remote service interface, reached through a binder. */
public interface k_2 extends IInterface {
}
