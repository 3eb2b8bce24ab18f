// Stand-in for Crashlytics' report sender: its transport holder keeps the send context (y) once made.
package reporting;

public final class ReportSender {
    public final TransportHolder transportHolder = new TransportHolder();

    public static final class TransportHolder {
        public Object y;
    }
}
