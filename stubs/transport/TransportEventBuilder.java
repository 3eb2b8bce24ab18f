/*
 * Copies the metadata, so addMetadata leaves the source event unchanged.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the transport's event builder. */
public final class TransportEventBuilder {
    private final String name;
    private final byte[] payload;
    private final HashMap<String, String> metadata;

    public TransportEventBuilder(String name, byte[] payload, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.metadata = new HashMap<>(metadata);
    }

    public TransportEventBuilder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public TransportEvent build() {
        return new TransportEvent(name, payload, metadata);
    }
}
