// Stand-in for Crashlytics' controller: session flags, the open session and its event store, in memory.
package crashes;

import java.util.HashMap;
import java.util.Map;

import persistence.EventStore;

public final class CrashController {
    public final Map<String, Boolean> sessionFlags = new HashMap<>();
    public final EventStore eventStore = new EventStore();
    public CrashHandler crashHandler;
    public String sessionId;

    public synchronized void recordSessionFlag(String name, Boolean value) {
        sessionFlags.put(name, value);
    }

    public String getCurrentSessionId() {
        return sessionId;
    }
}
