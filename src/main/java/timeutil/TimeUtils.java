package timeutil;

/** Clock of the data layer. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The current time in epoch milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
