package timing;

/** Wall-clock time for the screens' refresh and permission timing. */
public final class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }
}
