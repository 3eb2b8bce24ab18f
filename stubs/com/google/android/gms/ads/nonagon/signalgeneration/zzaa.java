// Stand-in for the ads SDK's signal events: each event goes to the reporter the generator holds,
// when that reporter keeps a list, with its name and parameters.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

import java.util.List;

public final class zzaa {
    private zzaa() {
    }

    public static void zze(Object reporter, Object request, String event, Pair[] params) {
        if (reporter instanceof List) {
            ((List) reporter).add(new Pair<>(event, params));
        }
    }
}
