// Stand-in for the OneBusAway client's context: the server address the requests go to
// (the transit stand-in unless setBaseUrl changes it).
package org.onebusaway.android.io;

public final class ObaContext {
    private static String baseUrl;

    private ObaContext() {
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty("calrera.transit.base", "http://127.0.0.1:9");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
