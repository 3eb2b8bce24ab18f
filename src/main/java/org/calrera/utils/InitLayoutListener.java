/*
 * Starts the banner ad once, on the first global layout it sees. getAndSet makes the check and the
 * claim one atomic step, so later layout callbacks do nothing.
 */
package org.calrera.utils;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class InitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdBannerManager retriever;
    public final Activity activity;

    public InitLayoutListener(AdBannerManager retriever, Activity activity) {
        this.retriever = retriever;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!retriever.adRequested.getAndSet(true)) {
            if (!AdBannerManager.adsInitialized) {
                // When the static adsInitialized is false, an AdInitTask runs on a new thread;
                // otherwise the banner loads on this thread.
                new Thread(new AdInitTask(retriever, activity, 0)).start();
            } else {
                retriever.loadBanner(activity);
                AdBannerManager.adsInitialized = true;
            }
        }
    }
}
