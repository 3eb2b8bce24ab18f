package app.crash;

import java.io.File;

/** Stand-in for a crashlytics report with its session id and the file it was read from. */
public final class ReportWithSession {
    public final CrashReport report;
    public final String reportId;
    public final File reportFile;

    public ReportWithSession(CrashReport report, String reportId, File reportFile) {
        this.report = report;
        this.reportId = reportId;
        this.reportFile = reportFile;
    }
}
