/*
 * Freezes a w_2 builder into the client that m_2 reads when it runs a request. Both interceptor
 * lists are copied and made unmodifiable, so later builder changes do not reach them; every other
 * field takes the builder's value as it is.
 */
package ec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import httpcache.ResponseCache;

/** An HTTP client built from a w_2; its fields mirror the builder's, shifted one letter. */
public final class x_2 {
    /** Sees each request and its response; returns the response to use. */
    public interface Interceptor {
        a0_2 intercept(c1_2 request, a0_2 response);
    }

    public final Object a, d, e, f, g, l, m, n, o, p, q, r, s, t, u, v, x, y, z, A, B, C, D, E;
    public final List<Interceptor> b;
    public final List<Interceptor> c;
    public final boolean h;
    public final boolean i;
    public final http.CookieStore j;
    public final ResponseCache k;
    public final ResponseCache cache;
    public final int w;

    public x_2(w_2 builder) {
        a = builder.a;
        // a and E break the one-letter shift: a keeps builder.a and E takes builder.b; every other
        // field reads the builder slot one letter on.
        E = builder.b;
        b = Collections.unmodifiableList(new ArrayList<>(builder.c));
        c = Collections.unmodifiableList(new ArrayList<>(builder.d));
        d = builder.e;
        e = builder.f;
        f = builder.g;
        g = builder.h;
        h = builder.i;
        i = builder.j;
        j = builder.k;
        k = builder.l;
        // k and cache hold the same ResponseCache; m_2 reads cache.
        cache = builder.l;
        l = builder.m;
        m = builder.n;
        n = builder.o;
        o = builder.p;
        p = builder.q;
        q = builder.r;
        r = builder.s;
        s = builder.t;
        t = builder.u;
        u = builder.v;
        v = builder.w;
        // m_2 uses this one value in milliseconds for both the connect and the read timeout.
        w = builder.x;
        x = builder.y;
        y = builder.z;
        z = builder.A;
        A = builder.B;
        B = builder.C;
        C = builder.D;
        D = builder.E;
    }
}
