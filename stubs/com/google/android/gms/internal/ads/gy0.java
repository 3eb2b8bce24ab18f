// Stand-in for the ads SDK's outcome wrapper: a value with the kind of outcome it is.
package com.google.android.gms.internal.ads;

public final class gy0 {
    public final int kind;
    public final Object value;

    public gy0(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
