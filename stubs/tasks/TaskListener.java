// Stand-in for Play services' OnCompleteListener: told when a task completes, either way.
package tasks;

public interface TaskListener {
    void onComplete(LocationTask task);
}
