// Stand-in for the transport runtime's SynchronizationGuard: runs a critical section of the event
// store under its lock.
package transportstore;

import sync.CriticalSection;

public interface GuardedStore {
    Object runGuarded(CriticalSection section);
}
