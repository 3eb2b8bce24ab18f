package com.google.android.ump;

import android.app.Activity;

import consent.ConsentListener;

/** Stand-in for the consent SDK's ConsentForm. */
public interface ConsentForm {
    void show(Activity activity, ConsentListener onDismissed);
}
