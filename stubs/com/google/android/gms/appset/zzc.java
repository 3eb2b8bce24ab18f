package com.google.android.gms.appset;

/** Stand-in for Play services' app set id info. */
public final class zzc {
    public final String id;
    public final int scope;

    public zzc(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
