package com.google.android.gms.internal.consent_sdk;

import consent.ConsentListener;
import consentform.FormError;

/** Stand-in for the consent SDK's callbacks; kind 2 hands a form-load error to the listener. */
public final class z5_2 implements FormErrorListener {
    public final int kind;
    public final ConsentListener listener;

    public z5_2(int kind, ConsentListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onFormError(FormError error) {
        listener.onConsentResult(error);
    }
}
