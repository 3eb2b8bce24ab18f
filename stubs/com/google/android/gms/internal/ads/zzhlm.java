package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's wrapped unchecked error. */
public final class zzhlm extends RuntimeException {
    public zzhlm(Throwable cause) {
        super(cause);
    }
}
