package app.time;

/**
 * Text helpers shared by the value classes' toString methods.
 */
public abstract class TimeUtils {
    /**
     * Starts a toString text from alternating labels and values, for example
     * "Scm(connection=" + connection + ", developerConnection=" + value + ", url=".
     */
    public static StringBuilder startBuilder(String label1, String value1, String label2, String value2, String label3) {
        StringBuilder builder = new StringBuilder(label1);
        builder.append(value1).append(label2).append(value2).append(label3);
        return builder;
    }
}
