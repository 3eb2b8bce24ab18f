// Stand-in for the transport runtime's WorkScheduler: schedules the next upload attempt of a backend.
package support;

import transport.TransportContext;

public interface UploadScheduler {
    void schedule(TransportContext target, int attempt, boolean force);
}
