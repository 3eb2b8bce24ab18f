package app.tasks;

/** Stand-in for crashlytics' finished task: a result or the exception it failed with. */
public final class TaskHandle {
    private final Object result;
    private final Exception exception;

    public TaskHandle(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
