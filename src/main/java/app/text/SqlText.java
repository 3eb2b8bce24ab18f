package app.text;

/** Helpers that finish a text built piece by piece (as in toString). */
public final class SqlText {
    private SqlText() {
    }

    /** Appends the four pieces in order. */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** Appends value and suffix, and returns the whole text. */
    public static String finish(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
