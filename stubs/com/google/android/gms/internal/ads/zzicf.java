package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's unsupported-operation error. */
public final class zzicf extends Exception {
    public zzicf() {
        super("Unsupported operation.");
    }
}
