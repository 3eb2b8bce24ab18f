// Stand-in for Play services' Continuation: makes a value from a finished task.
package tasks;

public interface TaskContinuation {
    Object then(LocationTask task);
}
