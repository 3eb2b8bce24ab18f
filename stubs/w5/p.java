package w5;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task: completes once with a result or an exception, then runs
 * the listeners queued on it.
 */
public final class p {
    public final TaskListeners b = new TaskListeners(this);
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; a failed task throws its exception wrapped. */
    public synchronized Object i() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        r();
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        r();
    }

    /** Runs the queued listeners once the task is complete. */
    public void r() {
        if (isComplete()) {
            b.flush();
        }
    }

    /** Adds a listener run on the main thread when the task succeeds. */
    public p c(e_2 listener) {
        b.g(task -> i_2.a.execute(() -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.i());
            }
        }));
        r();
        return this;
    }

    /** A new task completed with what the continuation makes of this one, run on the executor. */
    public p f(Executor executor, a_2 continuation) {
        p next = new p();
        b.g(new m_2(executor, continuation, next));
        r();
        return next;
    }
}
