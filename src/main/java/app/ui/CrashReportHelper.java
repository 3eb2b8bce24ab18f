/*
 * Implements several callback interfaces in one class whose kind field is read by accept and
 * prepareTask, plus static helpers that build and throw exceptions. createComponent builds an
 * AgentPublisher from every VersionEntry in a scope and a lazily created shared VersionRegistry.
 * onReportEnqueued finishes a report task by logging the outcome and deleting the report file on
 * success. The throw helpers let callers raise formatted exceptions, including a checked
 * GeneralSecurityException without a throws clause.
 */
package app.ui;

import android.content.pm.ApkChecksum;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.internal.ads.zzhlm;
import com.google.android.gms.internal.ads.zzicf;
import com.google.android.gms.internal.ads.zzicg;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Set;

import app.async.TaskFactory;
import app.components.ComponentCreator;
import app.components.QualifiedType;
import app.crash.CrashReport;
import app.crash.ReportWithSession;
import app.events.EventCallback;
import app.journey2.ToggleListener;
import app.logging.Logger;
import app.motion.ComponentScope;
import app.platform.AgentPublisher;
import app.platform.VersionEntry;
import app.platform.VersionRegistry;
import app.reports.ReportConsumer;
import app.tasks.TaskContinuation;
import app.tasks.TaskHandle;
import app.tasks.TaskStep;
import org.calrera.activities.MainActivity;

public final class CrashReportHelper implements TaskContinuation, ToggleListener, ComponentCreator, ReportConsumer, EventCallback, TaskStep {

    // Selects which behaviour the shared callbacks use.
    public final int kind;

    /**
     * The second argument is not stored; both constructors keep only kind.
     */
    public CrashReportHelper(int kind, Object ignored) {
        this.kind = kind;
    }

    public CrashReportHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(CrashReport report) {
        switch (this.kind) {
            case 13:
                break;
            default:
                Handler handler = MainActivity.mainHandler;
                break;
        }
    }

    @Override
    public void onToggled(boolean newState) {
    }

    /**
     * Collects every VersionEntry the scope provides for the qualified type and pairs that set
     * with the process-wide VersionRegistry, creating the registry on first use.
     */
    @Override
    public Object createComponent(ComponentScope scope) {
        Set set = scope.getAll(QualifiedType.of(VersionEntry.class));
        VersionRegistry registry = VersionRegistry.instance;
        if (registry == null) {
            // Re-reads the instance under the class lock so that two threads racing past the first
            // null check create at most one registry.
            synchronized (VersionRegistry.class) {
                registry = VersionRegistry.instance;
                if (registry == null) {
                    registry = new VersionRegistry(0, (byte) 0);
                    VersionRegistry.instance = registry;
                }
            }
        }
        return new AgentPublisher(set, registry);
    }

    /**
     * Both branches return an already completed task with a null result, so neither value nor kind
     * changes the outcome.
     */
    @Override
    public TaskHandle prepareTask(Object value) {
        switch (this.kind) {
            case 16:
                return TaskFactory.completed(null);
            default:
                return TaskFactory.completed(null);
        }
    }

    /**
     * Returns Boolean true when the task succeeded and false otherwise; on success the result must
     * be a ReportWithSession or the cast fails.
     */
    @Override
    public Object onReportEnqueued(TaskHandle task) {
        if (task.isSuccessful()) {
            ReportWithSession report = (ReportWithSession) task.getResult();
            Logger logger = Logger.shared;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId);
            File file = report.reportFile;
            // A failed delete is only logged as a warning; the report still counts as enqueued and
            // true is returned.
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            return true;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }

    /**
     * Unchecked cast: throws ClassCastException when value is not an ApkChecksum; null passes
     * through.
     */
    public static ApkChecksum asApkChecksum(Object value) {
        return (ApkChecksum) value;
    }

    public static void throwUnsupported() throws zzicf {
        throw new zzicf();
    }

    /**
     * capacity only sizes the StringBuilder; length and extra are appended with no separator, so
     * length 12 and extra 3 give "Length too large: 123".
     */
    public static void throwLengthTooLarge(int capacity, int length, int extra) {
        throw new IllegalArgumentException(new StringBuilder(capacity).append("Length too large: ").append(length).append(extra).toString());
    }

    public static void throwSubfieldNull(int capacity, int index, Object value) {
        throw new IllegalStateException(new StringBuilder(capacity).append("Source subfield ").append(index).append(" is present but null: ").append(value).toString());
    }

    public static void throwWrapperNotFound(Object viewHolder, Object adapter) {
        throw new IllegalStateException("Cannot find wrapper for " + viewHolder + ", seems like it is not bound by this adapter: " + adapter);
    }

    /**
     * The leading empty string forces string concatenation, so a null key prints as null; the
     * cause is kept on the exception.
     */
    public static void throwIllegalStateWithCause(Object key, Object value, Object secondOperand, Throwable cause) {
        throw new IllegalStateException("" + key + value + secondOperand, cause);
    }

    /**
     * GeneralSecurityException is checked; catching it and passing it through sneakyThrow rethrows
     * the same object while the method declares nothing.
     */
    public static void throwSecurityException(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalStateWithMessage(String message, Object value) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRuntimeWithCause(String part1, Object part2, Throwable e) {
        throw new RuntimeException(new StringBuilder(part1).append(part2).toString(), e);
    }

    /**
     * Appends suffix to the caller's builder before throwing, so that builder is left changed.
     */
    public static void throwIllegalStateFromBuilder(StringBuilder sb, Object suffix) {
        sb.append(suffix);
        String s = sb.toString();
        throw new IllegalStateException(s);
    }

    public static void throwWrapped(Throwable t) {
        throw new zzhlm(t);
    }

    public static void throwWithMessage(String message) {
        try {
            throw new zzicg(message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalArgumentWithValues(String prefix, Object value1, Object value2) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value1).append(value2).toString());
    }

    public static void throwIllegalArgumentWithParts(String part1, Object part2, Object part3) {
        throw new IllegalArgumentException(new StringBuilder(part1).append(part2).append(part3).toString());
    }

    public static void throwIllegalArgumentWithMessage(String message2, Object message, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(message2).append(message).append(suffix).toString());
    }

    public static void throwIllegalStateWithParts(String prefix, Object suffix, Object i) {
        throw new IllegalStateException(new StringBuilder(prefix).append(suffix).append(i).toString());
    }

    public static void throwIllegalStateWithValues(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    private final void ignoreReport(CrashReport report) {
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time and checks nothing, so any Throwable propagates
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e) so
        // the compiler treats the path as ending.
        throw (T) thrown;
    }
}
