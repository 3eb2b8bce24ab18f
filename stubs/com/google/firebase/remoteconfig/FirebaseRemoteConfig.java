// Stand-in for Firebase Remote Config: defaults point the app's servers at the transit stand-in
// (system property calrera.transit.base); fetch() reads overrides from that server's /config.
package com.google.firebase.remoteconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String BASE_PROPERTY = "calrera.transit.base";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    public long fetchTimeoutSeconds = 60;
    /**
     * Only stored here, so fetch is never throttled, unlike the library, which skips fetches
     * within this interval of the last one.
     */
    public long minimumFetchIntervalSeconds = 43200;

    protected FirebaseRemoteConfig() {
        defaults.put("feeds_server", "{base}");
        defaults.put("jp_server", "{base}/otp/routers/default/plan");
        defaults.put("alerts_server", "{base}/alerts");
        defaults.put("geocoder_server", "{base}");
        defaults.put("st_key_1", "local");
        defaults.put("otp2_available", "false");
        defaults.put("subscriptions_enabled", "true");
        defaults.put("show_occupancy", "true");
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new c9.c_2();
        return instance;
    }

    public static String base() {
        return System.getProperty(BASE_PROPERTY, "http://127.0.0.1:9");
    }

    public final synchronized String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v == null ? "" : v.replace("{base}", base());
    }

    public final boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        // The library also counts "t" and "y" as true; this stub does not.
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public final long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public final synchronized void setDefaults(Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
    }

    /** Reads the server's current values; they take effect at activate(). */
    public final boolean fetch() {
        // Blocks the calling thread and returns a boolean, where the library fetches in the
        // background and returns a Task.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + "/config").openConnection();
            c.setConnectTimeout((int) (fetchTimeoutSeconds * 1000));
            c.setReadTimeout((int) (fetchTimeoutSeconds * 1000));
            if (c.getResponseCode() != 200) return false;
            JsonObject o;
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                o = JsonParser.parseReader(in).getAsJsonObject();
            }
            synchronized (this) {
                fetched.clear();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) fetched.put(e.getKey(), e.getValue().getAsString());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the fetched values changed what the app reads. */
    public final synchronized boolean activate() {
        if (fetched.isEmpty() || fetched.equals(active)) return false;
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public final boolean fetchAndActivate() {
        return fetch() && activate();
    }
}
