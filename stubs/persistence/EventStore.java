// Stand-in for Crashlytics' event store: persisted events stay in memory; listener hears updates of
// the entries under key.
package persistence;

import java.util.ArrayList;
import java.util.List;

import events.EventMetadata;

public final class EventStore {
    public final List<Object[]> events = new ArrayList<>();
    public Object listener;
    public Object key;

    public synchronized void persistEvent(Throwable error, Thread thread, String type, EventMetadata metadata, boolean fatal) {
        events.add(new Object[]{error, thread.getName(), type, metadata, fatal});
    }
}
