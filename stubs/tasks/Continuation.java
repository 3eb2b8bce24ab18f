package tasks;

/** Stand-in for Play services' continuation: a value made from a finished task. */
public interface Continuation {
    Object fetchConfig(LocationTask task);
}
