// Stand-in for the ads SDK's network request settings: b is the shared request log level.
package com.google.android.gms.ads.internal.util.client;

public final class zzl {
    public static final Object b = "none";

    private zzl() {
    }
}
