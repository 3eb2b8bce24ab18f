package r0;

/**
 * Precondition failures: h rejects an argument, p and t report a call made in the wrong state.
 */
public final class b_2 {

    private b_2() {
    }

    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void p(String message) {
        throw new IllegalStateException(message);
    }

    public static void t(String message) {
        throw new IllegalStateException(message);
    }
}
