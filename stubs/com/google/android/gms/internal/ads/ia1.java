// Stand-in for the ads SDK's request error: a message and its error code.
package com.google.android.gms.internal.ads;

public final class ia1 extends Exception {
    public final int code;

    public ia1(String message, int code) {
        super(message);
        this.code = code;
    }
}
