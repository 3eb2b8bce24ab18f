package com.google.android.gms.internal.consent_sdk;

import consentform.FormError;

/** Stand-in for the consent SDK's internal failure: an error code and a message, convertible to the public FormError. */
public final class m_2 extends Exception {
    public final int code;

    public m_2(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The public form of this failure, as handed to FormErrorListener. */
    public FormError toFormError() {
        return new FormError(code, getMessage());
    }
}
