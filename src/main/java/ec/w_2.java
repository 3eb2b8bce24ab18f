package ec;

import java.util.ArrayList;
import java.util.List;

import httpcache.ResponseCache;

/**
 * Settings of an HTTP client being built. c holds the interceptors, d the network interceptors
 * (run on each response from the network), i and j follow redirects, k keeps cookies, l caches
 * responses, x is the connect and read timeout in milliseconds. The other slots are carried over
 * between clients as they are.
 */
public final class w_2 {
    public Object a, b, e, f, g, h, m, n, o, p, q, r, s, t, u, v, w, y, z, A, B, C, D, E;
    public final List<x_2.Interceptor> c = new ArrayList<>();
    public final List<x_2.Interceptor> d = new ArrayList<>();
    public boolean i = true;
    public boolean j = true;
    public http.CookieStore k;
    public ResponseCache l;
    public int x = 10000;
}
