package remoteconfig;

import tasks.LocationTask;

/** Stand-in for remote config's cache of the last read configuration task. */
public final class ConfigCache {
    public LocationTask cachedTask;
}
