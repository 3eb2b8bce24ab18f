package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's checked error with a message. */
public final class zzicg extends Exception {
    public zzicg(String message) {
        super(message);
    }
}
