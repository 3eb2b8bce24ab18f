// Stand-in for Play services' OnFailureListener: told the exception of a task that failed.
package tasks;

public interface FailureListener extends com.google.android.gms.tasks.OnFailureListener {
}
