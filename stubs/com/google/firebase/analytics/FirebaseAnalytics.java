package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.o1_2;

/** Stand-in for FirebaseAnalytics: a holds the in-memory recorder of events and properties. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final o1_2 a;

    private FirebaseAnalytics(Context context) {
        this.a = new o1_2(context.getPackageName());
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }
}
