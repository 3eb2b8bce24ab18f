/*
 * Snapshots a request builder into a fixed method, URL and header map; construction fails when the
 * builder has no URL.
 */
package ec;

import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP request: method, URL and headers, taken from a request builder. */
public final class c1_2 {
    public final String url;
    public final String method;
    public final Map<String, String> headers;

    public c1_2(z8.m_2 builder) {
        if (builder.url == null) throw new IllegalStateException("url == null");
        this.url = builder.url;
        this.method = builder.method;
        // Copied into a new LinkedHashMap, so later edits to the builder's headers do not reach
        // this request, and the builder's order is kept.
        this.headers = new LinkedHashMap<>(builder.C.values);
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }
}
