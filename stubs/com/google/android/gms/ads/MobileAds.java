package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the ads SDK entry point: initialising loads no ad network adapters. */
public final class MobileAds {
    private static InitializationStatus status;

    public static synchronized void initialize(Context context, OnInitializationCompleteListener listener) {
        if (status == null) {
            status = new InitializationStatus(context.getPackageName());
        }
        listener.onInitializationComplete(status);
    }
}
