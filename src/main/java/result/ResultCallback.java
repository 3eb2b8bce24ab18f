package result;

/** Precondition failures: a required value was missing. */
public final class ResultCallback {
    private ResultCallback() {
    }

    /** Always throws a NullPointerException carrying the message. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
