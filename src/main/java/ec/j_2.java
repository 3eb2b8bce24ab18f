/*
 * Builds the text of a Cache-Control header from its directives, or keeps a given header value as
 * it is; toString() returns that text.
 */
package ec;

import java.util.ArrayList;
import java.util.List;

/** Cache-Control directives; n forces a network request. */
public final class j_2 {
    /**
     * Only no-cache is set, so the text is "no-cache", which m_2 reads as a reason to skip its
     * cache.
     */
    public static final j_2 n = new j_2(true, false, -1, -1, false, false, false, -1, -1, false, false, false, null);

    private final String text;

    public j_2(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate,
               boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
               boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
        // A non-null header value wins over every other argument.
        if (headerValue != null) {
            text = headerValue;
            return;
        }
        List<String> d = new ArrayList<>();
        if (noCache) d.add("no-cache");
        if (noStore) d.add("no-store");
        // -1 marks a numeric directive as absent; maxAgeSeconds 60 adds "max-age=60".
        if (maxAgeSeconds != -1) d.add("max-age=" + maxAgeSeconds);
        if (sMaxAgeSeconds != -1) d.add("s-maxage=" + sMaxAgeSeconds);
        if (isPrivate) d.add("private");
        if (isPublic) d.add("public");
        if (mustRevalidate) d.add("must-revalidate");
        if (maxStaleSeconds != -1) d.add("max-stale=" + maxStaleSeconds);
        if (minFreshSeconds != -1) d.add("min-fresh=" + minFreshSeconds);
        if (onlyIfCached) d.add("only-if-cached");
        if (noTransform) d.add("no-transform");
        if (immutable) d.add("immutable");
        // Directives join with ", " in the fixed order above: noStore with maxAgeSeconds 0 gives
        // "no-store, max-age=0", and none set gives an empty string.
        text = String.join(", ", d);
    }

    @Override
    public String toString() {
        return text;
    }
}
