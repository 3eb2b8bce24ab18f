package fc;

/** Checks a timeout given in milliseconds and returns it as an int. */
public final class f_2 {
    private f_2() {
    }

    public static int b(long millis) {
        if (millis < 0) throw new IllegalArgumentException("timeout < 0");
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException("timeout too large");
        return (int) millis;
    }
}
