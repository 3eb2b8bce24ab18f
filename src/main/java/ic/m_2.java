/*
 * Runs a request over HttpURLConnection with a file cache in front; the x_2 client supplies the
 * cache, cookie store, timeout, redirect flag and network interceptors.
 */
package ic;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ec.a0_2;
import ec.c1_2;
import ec.x_2;

import http.Url;

/**
 * One call of a request on a client. c() runs it: a fresh cached answer is used unless the request
 * says no-cache; otherwise the request goes to the network with the client's cookies, timeouts
 * and redirect rule, the network interceptors see the response, and an answer with a max-age is
 * cached.
 */
public final class m_2 {
    /**
     * Captures the seconds of a max-age directive: in "public, max-age=300" group 1 is 300.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");
    public final x_2 client;
    public final c1_2 request;

    public m_2(x_2 client, c1_2 request) {
        this.client = client;
        this.request = request;
    }

    public a0_2 c() throws IOException {
        String cc = request.header("Cache-Control");
        boolean get = "GET".equals(request.method);
        // Found by substring, so the "no-cache" text of j_2.n skips the cache read; only GET
        // requests use the cache.
        boolean noCache = cc != null && (cc.contains("no-cache") || cc.contains("no-store"));
        if (client.cache != null && get && !noCache) {
            String body = client.cache.get(request.url);
            // A hit builds a 200 response with no headers and skips the network, cookies and
            // interceptors.
            if (body != null) return new a0_2(request, 200, new HashMap<>(), body);
        }
        URL url = new URL(request.url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(client.w);
        conn.setReadTimeout(client.w);
        conn.setInstanceFollowRedirects(client.h);
        conn.setRequestMethod(request.method);
        for (Map.Entry<String, String> h : request.headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        if (client.j != null) {
            StringBuilder cookies = new StringBuilder();
            // Stored cookies join with "; " into one header, so a=1 and b=2 give "a=1; b=2"; with
            // none, no Cookie header is sent.
            for (Object c : client.j.getCachedList(new Url(request.url))) cookies.append(cookies.length() > 0 ? "; " : "").append(c);
            if (cookies.length() > 0) conn.setRequestProperty("Cookie", cookies.toString());
        }
        int code = conn.getResponseCode();
        String body;
        // Codes below 400 read the normal stream and others the error stream, which may be null
        // and then gives an empty body.
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, List<String>> headers = conn.getHeaderFields();
        if (client.j != null && headers.get("Set-Cookie") != null) {
            List<Object> cookies = new ArrayList<>();
            // Only the part before the first semicolon is kept: "id=7; Path=/" becomes "id=7".
            for (String c : headers.get("Set-Cookie")) cookies.add(c.split(";", 2)[0].trim());
            client.j.putCachedList(new Url(request.url), cookies);
        }
        a0_2 response = new a0_2(request, code, headers, body);
        // Each interceptor in turn may swap the response; the caching step below sees the last
        // one.
        for (x_2.Interceptor i : client.c) response = i.intercept(request, response);
        String rc = response.header("Cache-Control");
        Matcher m = rc != null ? MAX_AGE.matcher(rc) : null;
        if (client.cache != null && get && response.Q && m != null && m.find() && !(cc != null && cc.contains("no-store"))) {
            // The lifetime is max-age seconds times 1000, so max-age=300 keeps the body 300000 ms.
            client.cache.put(request.url, response.G.h(), Long.parseLong(m.group(1)) * 1000L);
        }
        return response;
    }
}
