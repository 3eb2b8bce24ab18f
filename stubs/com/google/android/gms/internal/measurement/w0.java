/*
 * Stores the user property in the recorder's map while collection is on.
 */
package com.google.android.gms.internal.measurement;

/** Stand-in for the analytics task that sets a user property. */
public final class w0 implements Runnable {
    public final o1_2 recorder;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean fromApp;

    public w0(o1_2 recorder, String origin, String name, Object value, boolean fromApp) {
        this.recorder = recorder;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        if (recorder.collectionEnabled) {
            recorder.userProperties.put(name, value);
        }
    }
}
