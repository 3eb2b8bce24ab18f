// Stand-in for the ads SDK's signal request: U0 hands it the signals or the error it waits for.
package com.google.android.gms.internal.ads;

public class v90 {
    public Object outcome;

    public synchronized void U0(Object outcome) {
        this.outcome = outcome;
    }
}
