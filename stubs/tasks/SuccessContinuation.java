package tasks;

/** Stand-in for Play services' success continuation: the next task made from a result. */
public interface SuccessContinuation {
    LocationTask onSuccess(Object result);
}
