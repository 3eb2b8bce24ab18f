package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

import consent.ConsentListener;

/** Stand-in for the consent SDK's step that shows a loaded form on the activity. */
public final class p implements FormLoadListener {
    public final Activity activity;
    public final ConsentListener listener;

    public p(Activity activity, ConsentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFormLoaded(ConsentForm form) {
        form.show(activity, listener);
    }
}
