package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

/** Stand-in for the analytics task that logs an event with its parameters. */
public final class i1_2 implements Runnable {
    public final o1_2 recorder;
    public final String origin;
    public final String appId;
    public final String name;
    public final Bundle params;
    public final boolean fromScreen;
    public final boolean fromApp;

    public i1_2(o1_2 recorder, String appId, String origin, String name, Bundle params, boolean fromScreen, boolean fromApp) {
        this.recorder = recorder;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromScreen = fromScreen;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        // Keeps only the event name and parameters, in memory; the origin, app id and both flags
        // go unused.
        if (recorder.collectionEnabled) {
            recorder.events.add(new Pair<>(name, params));
        }
    }
}
