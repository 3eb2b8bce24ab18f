package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.stops.Refreshable;

/**
 * Stand-in for the consent SDK's ConsentInformation. Consent is not required here: every info
 * update succeeds with status 1 (not required), and ads may always be requested.
 */
public final class z2_2 {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    private final b0_2 requests;
    private int status = UNKNOWN;

    public z2_2(b0_2 requests) {
        this.requests = requests;
    }

    /** canRequestAds. */
    public synchronized boolean a() {
        return status != UNKNOWN;
    }

    /** The consent status. */
    public synchronized int b() {
        return status;
    }

    /** requestConsentInfoUpdate: onUpdated runs once the status is known; onFailed is never needed. */
    public void c(Activity activity, Object params, Refreshable onUpdated, Object onFailed) {
        requests.g.get().add(System.currentTimeMillis());
        synchronized (this) {
            status = NOT_REQUIRED;
        }
        onUpdated.refresh();
    }
}
