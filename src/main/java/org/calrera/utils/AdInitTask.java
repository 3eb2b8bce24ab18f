/*
 * Runnable whose kind picks one of two steps: kind 0 initialises MobileAds and then posts a kind-1
 * copy to the UI thread, and any other kind loads the banner and sets
 * AdBannerManager.adsInitialized.
 */
package org.calrera.utils;

import android.app.Activity;

import app.billing.DeferredAction;

import com.google.android.gms.ads.MobileAds;

public final class AdInitTask implements Runnable {
    public final int kind;
    public final AdBannerManager manager;
    public final Activity activity;

    public AdInitTask(AdBannerManager manager, Activity activity, int k) {
        super();
        this.kind = k;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdBannerManager adBannerManager = manager;
                Activity activity = this.activity;

                try {
                    MobileAds.initialize(activity, new EmptyInitListener());

                    // Posting is skipped once the activity is finishing or destroyed, so no banner
                    // is built for a closed screen.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new AdInitTask(adBannerManager, activity, 1));
                    }
                } catch (Exception e) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // If initialisation fails, a DeferredAction with code 15 is posted
                        // instead, under the same check that the activity is still alive.
                        activity.runOnUiThread(new DeferredAction(15, adBannerManager));
                    }
                }
                return;
            }
            default:
                manager.loadBanner(activity);
                AdBannerManager.adsInitialized = true;
        }

    }
}
