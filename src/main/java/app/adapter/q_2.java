package app.adapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Cookies the servers set, kept in memory per host and sent back to that host. */
public final class q_2 {
    private final Map<String, Map<String, String>> byHost = new HashMap<>();

    public q_2(int kind) {
    }

    /** Keeps the name=value part of a Set-Cookie header. */
    public synchronized void store(String host, String setCookie) {
        String pair = setCookie.split(";", 2)[0].trim();
        int eq = pair.indexOf('=');
        if (eq <= 0) return;
        byHost.computeIfAbsent(host, h -> new LinkedHashMap<>()).put(pair.substring(0, eq), pair.substring(eq + 1));
    }

    public synchronized String cookiesFor(String host) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> m = byHost.get(host);
        if (m == null) return "";
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
