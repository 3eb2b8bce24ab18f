// Stand-in for the ads SDK's flags: each flag has the value it takes when no server sets it.
// gb: collect signals in a web view; hb: how many times to retry starting it.
package com.google.android.gms.internal.ads;

public final class vj {
    public static final vj gb = new vj(Boolean.FALSE);
    public static final vj hb = new vj(3);

    public final Object defaultValue;

    public vj(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
