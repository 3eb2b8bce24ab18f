package app.events;

import app.crash.CrashReport;

/** Stand-in for crashlytics' callback of a report event. */
public interface EventCallback {
    void accept(CrashReport report);
}
