package app.tasks;

/** Stand-in for crashlytics' success continuation. */
public interface TaskStep {
    TaskHandle prepareTask(Object value);
}
