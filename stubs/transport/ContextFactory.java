package transport;

import android.content.Context;

import clocks.WallClock;
import timing.MonotonicClock;

/** Stand-in for the data transport's factory of backend contexts: the context and its clocks. */
public final class ContextFactory {
    public final Context context;
    public final WallClock wallClock;
    public final MonotonicClock monotonicClock;
    public final int sdkVersion;

    public ContextFactory(Context context, WallClock wallClock, MonotonicClock monotonicClock, int sdkVersion) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.sdkVersion = sdkVersion;
    }
}
