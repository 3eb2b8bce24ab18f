/*
 * Wraps one HTTP response with its request, status code, headers and body text; after close()
 * marks it closed, reading the body through G.h() throws.
 */
package ec;

import java.util.List;
import java.util.Map;

/** An HTTP response: D the status code, Q whether it is 2xx, G the body (h() reads it as text). */
public final class a0_2 implements AutoCloseable {
    public final c1_2 request;
    public final int D;
    public final boolean Q;
    public final Map<String, List<String>> headers;
    public final Body G;

    public final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String h() {
            if (closed) throw new IllegalStateException("closed");
            return text;
        }
    }

    private boolean closed;

    public a0_2(c1_2 request, int code, Map<String, List<String>> headers, String body) {
        this.request = request;
        this.D = code;
        // Only codes 200 to 299 count as success: 204 gives true, while 304 and 404 give false.
        this.Q = code >= 200 && code < 300;
        this.headers = headers;
        this.G = new Body(body);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            // Header names match ignoring case and the first value of the first match wins; a null
            // key, such as HttpURLConnection's status line entry, is skipped.
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    @Override
    public void close() {
        closed = true;
    }
}
