// Stand-in for Play services' Task: the outcome of work that finishes later. It completes once,
// with a result or an exception; each listener runs on its executor, at once if already complete.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class LocationTask {
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    public boolean canceled;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * Returns the stored result, which is null while pending or after a failure; Play services'
     * Task.getResult instead throws IllegalStateException while incomplete and
     * RuntimeExecutionException wrapping the failure.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object result) {
        finish(result, null);
    }

    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(Object result, Exception exception) {
        ArrayList<Runnable> run;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    private LocationTask whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }

    public LocationTask addOnSuccessListener(Executor executor, com.google.android.gms.tasks.OnSuccessListener listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
    }

    public LocationTask addOnFailureListener(Executor executor, com.google.android.gms.tasks.OnFailureListener listener) {
        return whenComplete(executor, () -> {
            if (getException() != null) {
                listener.onFailure(getException());
            }
        });
    }

    public LocationTask addOnCompleteListener(Executor executor, TaskListener listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }
}
