package org.calrera.utils;

import ec.c1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.adapter.DelegatingAdapter;

// Coroutine helper: esegue una richiesta GET sull'url indicato
public final class HttpGetRequest extends SuspendLambda implements Function1<Object, Object> {
    public final String url;
    public final DelegatingAdapter client;

    public HttpGetRequest(final DelegatingAdapter client, final String url, final Continuation completion) {
        super(1, completion);
        this.client = client;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        final Continuation completion = (Continuation) obj;
        // Builds a fresh instance bound to the given completion and runs its body at once with the
        // unit value as input.
        return new HttpGetRequest(client, url, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        final z8.m_2 builder = new z8.m_2(7);
        builder.u(url);
        builder.m("GET");
        // The client's delegate must hold an ec.x_2, otherwise this cast throws ClassCastException.
        final ec.x_2 okHttpClient = (ec.x_2) client.delegate;
        try {
            return new ic.m_2(okHttpClient, new c1_2(builder)).c();
        } catch (java.io.IOException e) {
            // The suspend call throws it on unchecked, as Kotlin callers expect.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
