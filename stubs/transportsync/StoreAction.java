// Stand-in for the transport runtime's store clean-up step (kind 1): drops the stored events that
// no backend takes any more, those without a backend name.
package transportsync;

import eventstore.EventStore;
import sync.CriticalSection;

public final class StoreAction implements CriticalSection {
    public final Object store;
    public final int kind;

    public StoreAction(Object store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object cleanupEvents() {
        return ((EventStore) store).getDatabase().delete("events", "backend_name = ''", null);
    }
}
