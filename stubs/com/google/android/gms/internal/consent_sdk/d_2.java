package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/**
 * Stand-in for the consent SDK's per-app component: g its request log, e its form loader, h its
 * ConsentInformation, each made on first use. a, c, d, f and i hold the context, stores and
 * scheduler of the event uploader that shares this class.
 */
public final class d_2 {
    private static d_2 instance;
    public final d7_2 g;
    public final d7_2 e;
    public final d7_2 h;
    public Object a;
    public Object c;
    public Object f;
    public Object i;
    public Object d;

    private d_2(Context context) {
        this.a = context;
        this.g = new d7_2(b0_2::new);
        this.e = new d7_2(q_2::new);
        this.h = new d7_2(() -> new z2_2((b0_2) g.zzb()));
    }

    /**
     * Uploads the stored events of a backend. No transport backend is reachable from this host,
     * so the attempt is handed to the scheduler (d) as failed, to be tried again.
     */
    public void k(transport.TransportContext target, int attempt) {
        ((support.UploadScheduler) d).schedule(target, attempt + 1, false);
    }

    public static synchronized d_2 r(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }
}
