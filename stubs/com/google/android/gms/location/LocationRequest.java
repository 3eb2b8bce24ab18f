// Stand-in for Play services' LocationRequest: how often and how precisely the app wants the position.
// Fields keep the short names the app reads: x priority, y interval, C fastest interval, I max update age.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    public int x;
    public long y;
    public long C;
    public long maxUpdateDelay;
    public long duration;
    public long expirationTime;
    public int maxUpdates;
    public float minUpdateDistance;
    public boolean waitForAccurateLocation;
    public long I;
    public int granularity;
    public int throttleBehavior;
    public boolean bypass;
    public WorkSource workSource;
    public Object identity;

    public LocationRequest(int priority, long interval, long minUpdateInterval, long maxUpdateDelay, long duration,
                           long expirationTime, int maxUpdates, float minUpdateDistance, boolean waitForAccurateLocation,
                           long maxUpdateAge, int granularity, int throttleBehavior, boolean bypass,
                           WorkSource workSource, Object identity) {
        this.x = priority;
        this.y = interval;
        this.C = minUpdateInterval;
        this.maxUpdateDelay = maxUpdateDelay;
        this.duration = duration;
        this.expirationTime = expirationTime;
        this.maxUpdates = maxUpdates;
        this.minUpdateDistance = minUpdateDistance;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.I = maxUpdateAge;
        this.granularity = granularity;
        this.throttleBehavior = throttleBehavior;
        this.bypass = bypass;
        this.workSource = workSource;
        this.identity = identity;
    }

    @Override
    public String toString() {
        // Shows only the priority, both intervals and maxUpdates, and leaves every other field
        // out.
        return "LocationRequest[priority=" + x + ", interval=" + y + "ms, fastest=" + C + "ms, maxUpdates=" + maxUpdates + "]";
    }
}
