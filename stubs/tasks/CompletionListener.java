// Stand-in for Play services' OnCompleteListener as the app names it: told when a task completes.
package tasks;

public interface CompletionListener {
    void onTaskComplete(LocationTask task);
}
