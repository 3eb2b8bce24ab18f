package app.tasks;

/** Stand-in for crashlytics' continuation of a finished report task. */
public interface TaskContinuation {
    Object onReportEnqueued(TaskHandle task);
}
