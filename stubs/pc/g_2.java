package pc;

/** Stand-in for Play Billing's array checks. */
public final class g_2 {
    /** Fails on a null among the first n elements. */
    public static Object[] a(int n, Object[] elements) {
        for (int i = 0; i < n; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return elements;
    }
}
