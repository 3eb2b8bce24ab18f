package eventstore;

import transport.TransportContext;
import transport.TransportEvent;

/** Stand-in for a stored transport event with its row id. */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final TransportEvent event;

    public PersistedEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
