package remoteconfig;

import java.util.Date;
import java.util.HashMap;

import taskutil.TaskUtils;
import tasks.LocationTask;

/**
 * Stand-in for remote config's fetch handler: a fetch is answered from the cached configuration
 * while the last fetch is younger than the minimum interval, and made anew otherwise.
 */
public final class FetchHandler {
    public final ConfigMetadata metadata;
    public final long minimumIntervalMillis;
    private ConfigContainer last;

    public FetchHandler(ConfigMetadata metadata, long minimumIntervalMillis) {
        this.metadata = metadata;
        this.minimumIntervalMillis = minimumIntervalMillis;
    }

    public LocationTask fetch(LocationTask cachedTask, long delayMillis, HashMap<String, String> customVariables) {
        long now = new Date().getTime() + delayMillis;
        long lastFetch;
        synchronized (metadata.lock) {
            lastFetch = metadata.prefs.getLong("last_fetch_time_in_millis", -1L);
        }
        if (cachedTask.isSuccessful() && last != null && lastFetch >= 0 && now - lastFetch < minimumIntervalMillis) {
            return TaskUtils.forResult(last);
        }
        last = new ConfigContainer(customVariables, now);
        return TaskUtils.forResult(last);
    }
}
