package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.calrera.utils.AdBannerManager;

/** The banner's listener: the placeholder goes once an ad has loaded or failed to load. */
public final class qg0 extends AdListener {
    public final AdBannerManager manager;

    public qg0(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        manager.hideAdPrompt();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.hideAdPrompt();
    }
}
