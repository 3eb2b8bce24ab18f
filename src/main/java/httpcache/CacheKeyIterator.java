/*
 * Takes a snapshot of the cache's URLs when built, so entries stored later are not visited.
 */
package httpcache;

import java.util.Iterator;
import java.util.List;

/** Walks the URLs stored in a ResponseCache; remove() drops the entry last returned. */
public final class CacheKeyIterator implements Iterator<Object> {
    private final ResponseCache cache;
    private final List<String> urls;
    private int next;

    public CacheKeyIterator(ResponseCache cache) {
        this.cache = cache;
        this.urls = cache.urls();
    }

    @Override
    public boolean hasNext() {
        return next < urls.size();
    }

    @Override
    public Object next() {
        return urls.get(next++);
    }

    @Override
    public void remove() {
        // Before the first next() there is no entry to remove, so this throws; the snapshot list
        // itself is left unchanged.
        if (next == 0) throw new IllegalStateException();
        cache.remove(urls.get(next - 1));
    }
}
