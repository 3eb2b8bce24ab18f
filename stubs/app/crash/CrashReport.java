package app.crash;

/** Stand-in for a crashlytics report: its identifier and contents. */
public final class CrashReport {
    public final String identifier;
    public final String contents;

    public CrashReport(String identifier, String contents) {
        this.identifier = identifier;
        this.contents = contents;
    }
}
