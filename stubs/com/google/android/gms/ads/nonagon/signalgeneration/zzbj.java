// Stand-in for the ads SDK's collected signals: the signal text a request carries.
package com.google.android.gms.ads.nonagon.signalgeneration;

public final class zzbj {
    public final String signals;

    public zzbj(String signals) {
        this.signals = signals;
    }
}
