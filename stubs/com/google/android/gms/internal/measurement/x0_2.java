package com.google.android.gms.internal.measurement;

/** Stand-in for the analytics task that switches collection on or off. */
public final class x0_2 implements Runnable {
    public final o1_2 recorder;
    public final boolean enabled;

    public x0_2(o1_2 recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        recorder.collectionEnabled = enabled;
    }
}
