/*
 * Builds tasks that are already completed with a result or an exception.
 */
package taskutil;

import tasks.LocationTask;

/** Stand-in for Play services' Tasks helper. */
public final class TaskUtils {
    public static LocationTask forException(Exception exception) {
        LocationTask task = new LocationTask();
        task.setException(exception);
        return task;
    }

    public static LocationTask forResult(Object result) {
        LocationTask task = new LocationTask();
        task.setResult(result);
        return task;
    }
}
