// Stand-in for Crashlytics' event metadata: the session, the time in seconds and custom keys.
package events;

import java.util.Map;

public final class EventMetadata {
    public final String sessionId;
    public final long timestamp;
    public final Map customKeys;

    public EventMetadata(String sessionId, long timestamp, Map customKeys) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.customKeys = customKeys;
    }
}
