/*
 * Event with a name, a payload and read-only metadata; toBuilder reopens it for changes.
 */
package transport;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the transport's event: a name, a payload and metadata. */
public final class TransportEvent {
    public final String name;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public TransportEvent(String name, byte[] payload, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(metadata);
    }

    public TransportEventBuilder toBuilder() {
        return new TransportEventBuilder(name, payload, metadata);
    }
}
