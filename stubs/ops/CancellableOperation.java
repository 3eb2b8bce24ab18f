package ops;

/** Stand-in for Play services' cancellable operation. */
public interface CancellableOperation {
    void cancel();
}
