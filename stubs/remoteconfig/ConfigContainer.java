package remoteconfig;

import java.util.Collections;
import java.util.Map;

/** Stand-in for remote config's fetched values with the time they were fetched. */
public final class ConfigContainer {
    public final Map<String, String> configs;
    public final long fetchTimeMillis;

    public ConfigContainer(Map<String, String> configs, long fetchTimeMillis) {
        this.configs = Collections.unmodifiableMap(configs);
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
