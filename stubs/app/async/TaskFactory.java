package app.async;

import app.tasks.TaskHandle;

/** Stand-in for crashlytics' task helper. */
public final class TaskFactory {
    public static TaskHandle completed(Object result) {
        return new TaskHandle(result, null);
    }
}
