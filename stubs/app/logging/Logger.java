package app.logging;

import android.util.Log;

/** Stand-in for crashlytics' logger. */
public final class Logger {
    public static final Logger shared = new Logger("FirebaseCrashlytics");
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        // Logs every debug message, whereas the Crashlytics logger first checks Log.isLoggable.
        Log.d(tag, message);
    }

    public void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
