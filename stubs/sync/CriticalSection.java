package sync;

/** Stand-in for the transport event store's critical section. */
public interface CriticalSection {
    Object cleanupEvents();
}
