package settings;

/**
 * Helpers for the app's int-coded enums: a value is its ordinal plus one, and 0 stands for none.
 */
public final class FilterSettings {
    private FilterSettings() {
    }

    /** The values 1..count of an enum with count entries. */
    public static int[] typeValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int typeOf(int value) {
        return ordinal(value);
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int errorCategory(int value) {
        return ordinal(value);
    }

    public static int getDateFilter(int value) {
        return ordinal(value);
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("no enum value");
        }
        return value - 1;
    }
}
