package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for FirebaseCrashlytics: non-fatal reports are kept in memory. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public final List<Throwable> recorded = new ArrayList<>();
    public boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        // Stores a null throwable too; the library ignores null with a logged warning.
        recorded.add(throwable);
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
