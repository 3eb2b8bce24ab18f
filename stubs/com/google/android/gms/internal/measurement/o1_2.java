package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics recorder: c runs a measurement task, which records into memory
 * while collection is enabled.
 */
public final class o1_2 {
    public final String appId;
    public boolean collectionEnabled = true;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new LinkedHashMap<>();

    public o1_2(String appId) {
        this.appId = appId;
    }

    public synchronized void c(Runnable task) {
        task.run();
    }
}
