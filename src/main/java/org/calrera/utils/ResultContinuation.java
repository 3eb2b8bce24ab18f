/*
 * Holds the suspended state of a DelegatingAdapter.executeWithRetry call; on resume it records the
 * result and re-enters that method with itself as the continuation.
 */
package org.calrera.utils;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import app.adapter.DelegatingAdapter;

/**
 * Continuation per la chiamata sospesa di DelegatingAdapter.executeWithRetry.
 */
public final class ResultContinuation extends ContinuationImpl {
    public Function1 block;
    public Object result;
    public int label;
    public IOException error;

    public final DelegatingAdapter client;

    public int flags;

    public ResultContinuation(final DelegatingAdapter client, final Continuation continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit of flags before re-entering, with null passed where the block would
        // go.
        flags |= Integer.MIN_VALUE;
        return DelegatingAdapter.executeWithRetry(client, null, this);
    }
}
