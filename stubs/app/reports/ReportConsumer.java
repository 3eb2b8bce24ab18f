package app.reports;

import app.crash.CrashReport;

/** Stand-in for crashlytics' report consumer. */
public interface ReportConsumer {
    void accept(CrashReport report);
}
