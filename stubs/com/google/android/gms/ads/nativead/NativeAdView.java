package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.fm;

/**
 * Stand-in for the ads SDK's native ad view. No ad is served, so no remote delegate is ever
 * attached: y stays null unless set.
 */
public class NativeAdView extends FrameLayout {
    public fm y;

    public NativeAdView(Context context) {
        super(context);
    }
}
