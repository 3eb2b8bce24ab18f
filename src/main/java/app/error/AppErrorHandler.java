package app.error;

import android.util.Log;

/**
 * Failures found by the app's own checks: log, report and reportError only log the message,
 * while fail, failWithValue and throwIllegalArgument throw.
 */
public final class AppErrorHandler {
    private static final String TAG = "AppErrorHandler";

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void reportError() {
        Log.e(TAG, "Failed requirement.");
    }

    /** Always throws; the return type lets callers use it where a value is expected. */
    public static <T> T fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalArgumentException("Failed requirement.");
    }

    /** capacity only sizes the builder; the message is prefix followed by value. */
    public static void failWithValue(int value, int capacity, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
