// Stand-in for the ads SDK's flag store. No ads server sets flags here, so a flag reads as its
// default value.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.vj;

public final class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object a(vj flag) {
        return flag.defaultValue;
    }
}
