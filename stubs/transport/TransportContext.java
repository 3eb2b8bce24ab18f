package transport;

import priority.Priority;

/** Stand-in for the transport's context: a backend and a priority. */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public TransportContext withPriority(Priority other) {
        return new TransportContext(backendName, other);
    }
}
