package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad formats; the app asks only for banners. */
public enum AdFormat {
    BANNER
}
