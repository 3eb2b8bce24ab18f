package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the ads SDK's remote delegate of a native ad view. */
public interface fm {
    void zzdD(Object mediaContent) throws RemoteException;

    void zzdB(Object scaleType) throws RemoteException;
}
