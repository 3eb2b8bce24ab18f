/*
 * A coroutine body that makes one GET request to url through DelegatingAdapter.executeWithRetry
 * and returns the response body as text. invokeSuspend is a two-state machine. At label 0 it
 * starts the request and returns the suspension marker if the request suspends. At label 1 it
 * resumes with the response. On both paths the response is closed once its body has been read.
 */
package app.coroutine;

import java.io.IOException;

import ec.a0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.adapter.DelegatingAdapter;

import org.calrera.utils.HttpGetRequest;

/**
 * Suspend block that GETs url through the client, with its retries, and gives the body text.
 * A reply that is not 2xx throws IOException.
 */
public final class RequestBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DelegatingAdapter client;
    public final String url;
    // Carried over to each fresh instance; this block has a single body.
    public final int flags;
    private int label;

    public RequestBlock(DelegatingAdapter client, String url, Continuation completion, int flags) {
        super(2, completion);
        this.client = client;
        this.url = url;
        this.flags = flags;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RequestBlock(client, url, completion, flags);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance through create, so the label of one run never
        // carries into another.
        return ((RequestBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call, so a resume after suspension lands in case 1 and
                // does not start a second request.
                label = 1;
                result = DelegatingAdapter.executeWithRetry(client, new HttpGetRequest(client, url, null), this);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // try-with-resources closes the response on every path, including when the IOException is
        // thrown.
        try (a0_2 response = (a0_2) result) {
            if (!response.Q) throw sneakyThrow(new IOException("HTTP " + response.D + " for " + url));
            return response.G.h();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The unchecked cast to T lets the checked IOException leave invokeSuspend, which declares
        // no checked exceptions; the RuntimeException return type only lets callers write throw.
        throw (T) t;
    }
}
