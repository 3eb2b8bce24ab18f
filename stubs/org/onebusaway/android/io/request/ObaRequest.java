// Stand-in for the OneBusAway client's request: a GET of /api/where/<method>.json on the
// server that ObaContext names, parsed from JSON. Answers are cached for a minute in the app's
// cache directory unless setNoCache() was called.
package org.onebusaway.android.io.request;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import httpcache.ResponseCache;
import org.onebusaway.android.io.ObaContext;

public class ObaRequest<T extends ObaResponse> {
    static final long CACHE_MILLIS = 60000L;
    final Context context;
    final String path;
    final Map<String, String> params;
    final Class<T> type;
    boolean noCache;

    ObaRequest(Context context, String path, Map<String, String> params, Class<T> type) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.type = type;
    }

    public final void setNoCache() {
        noCache = true;
    }

    public final String url() {
        Uri.Builder b = Uri.parse(ObaContext.getBaseUrl() + "/api/where/" + Uri.encode(path, "/") + ".json").buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        return b.build().toString();
    }

    /** The parsed answer, or null when the server could not be reached or sent no JSON. */
    public final T call() {
        String url = url();
        ResponseCache cache = context != null ? new ResponseCache(context.getCacheDir()) : null;
        try {
            String body = cache != null && !noCache ? cache.get(url) : null;
            int status = 200;
            if (body == null) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                status = c.getResponseCode();
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                if (status == 200 && cache != null && !noCache) cache.put(url, body, CACHE_MILLIS);
            }
            T response = ObaResponseWithRefs.GSON.fromJson(body, type);
            if (response != null && response.code == 0) response.code = status;
            return response;
        } catch (IOException | JsonParseException e) {
            // A network failure or an unparsable body gives null here, unlike the OneBusAway
            // client, whose request returns a response carrying an error code instead.
            return null;
        }
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
