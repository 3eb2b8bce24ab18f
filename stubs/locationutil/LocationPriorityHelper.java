// Stand-in for Play services' location priority check: only the four known priorities pass.
package locationutil;

public final class LocationPriorityHelper {
    /** 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public static void validatePriority(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
