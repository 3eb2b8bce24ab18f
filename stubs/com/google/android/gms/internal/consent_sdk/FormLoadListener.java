package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;

/** Stand-in for the consent SDK's form-loaded listener. */
public interface FormLoadListener {
    void onFormLoaded(ConsentForm form);
}
