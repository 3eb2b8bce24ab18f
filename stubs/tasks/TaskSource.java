// Stand-in for Play services' task completion source: the producer side of a Task.
package tasks;

public final class TaskSource {
    public final LocationTask task = new LocationTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
