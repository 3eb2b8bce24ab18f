package com.google.android.gms.internal.consent_sdk;

import consentform.FormError;

/**
 * Stand-in for the consent SDK's form loader. Consent is not required here, so there is never a
 * form: every load ends with the failure listener.
 */
public final class q_2 {
    public void a(FormLoadListener onLoaded, FormErrorListener onFailed, boolean showIfRequired) {
        onFailed.onFormError(new FormError(3, "No available form can be built."));
    }
}
