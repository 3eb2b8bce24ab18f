package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/**
 * Consent state of the app: d() tells whether no consent is required (the system property
 * calrera.consent.required turns the requirement on), a(context) the key a consent record of this
 * app is stored under.
 */
public final class c0_2 {
    private c0_2() {
    }

    public static boolean d() {
        return !Boolean.getBoolean("calrera.consent.required");
    }

    public static String a(Context context) {
        return context.getPackageName() + ".consent";
    }
}
