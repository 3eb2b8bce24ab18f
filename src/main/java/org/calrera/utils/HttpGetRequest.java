package org.calrera.utils;

import androidx.lifecycle.c1_2;

import app.adapter.DelegatingAdapter;

// Coroutine helper: esegue una richiesta GET sull'url indicato
public final class HttpGetRequest extends oa.i_2 implements wa.l_2 {
    public final String url;
    public final DelegatingAdapter client;

    public HttpGetRequest(final DelegatingAdapter client, final String url, final ma.c_2 completion) {
        super(1, completion);
        this.client = client;
        this.url = url;
    }

    @Override
    public final Object f(Object obj) {
        final ma.c_2 completion = (ma.c_2) obj;
        // Builds a fresh instance bound to the given completion and runs its body at once with the
        // unit value as input.
        return new HttpGetRequest(client, url, completion).n(ia.w_2.a);
    }

    @Override
    public final Object n(final Object result) {
        ia.a_2.d(result);
        final z8.m_2 builder = new z8.m_2(7);
        builder.u(url);
        builder.m("GET");
        // httpClient must hold an ec.x_2, otherwise this cast throws ClassCastException.
        final ec.x_2 okHttpClient = (ec.x_2) client.httpClient;
        return new ic.m_2(okHttpClient, new c1_2(builder)).c();
    }
}
