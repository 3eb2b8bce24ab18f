package requests;

import androidx.collection.ArrayMap;

/** Stand-in for Firebase messaging's request deduplicator: pending holds the running request per key. */
public final class RequestDeduplicator {
    public final ArrayMap<String, Object> pending = new ArrayMap<>();
}
