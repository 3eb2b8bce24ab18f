package time;

/** Stand-in for Firebase's clock. */
public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
