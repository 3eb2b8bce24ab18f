package com.google.android.gms.internal.consent_sdk;

import consentform.FormError;

/** Stand-in for the consent SDK's form-load failure listener. */
public interface FormErrorListener {
    void onFormError(FormError error);
}
