/*
 * Shows an adaptive banner ad unless the stored preferences mark a premium subscription. The
 * constructor finds the ad container and placeholder views, shows the placeholder and registers an
 * InitLayoutListener on the container's layout. AdInitTask calls loadBanner on the UI thread after
 * MobileAds has initialised. The AdView built there is kept in a field so the owning screen can
 * pause, resume and destroy it from its lifecycle callbacks. A failure, or a Firebase Test Lab
 * run, hides the placeholder instead of loading an ad.
 */
package org.calrera.utils;

import common.PremiumHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.qg0;

import java.util.concurrent.atomic.AtomicBoolean;

import org.calrera.ProbusApp;
import org.calrera.R;

import prefs.PrefsNames;

public final class AdBannerManager {
    public final PremiumHelper premiumHelper;
    public final View adContainer;

    public final View adPlaceholder;

    /**
     * Null until loadBanner runs, which is why pause, resume and destroy check it first.
     */
    public AdView adView;

    public final AtomicBoolean adRequested;
    /**
     * Static, so every instance shares it; AdInitTask sets it after a banner load has been
     * started.
     */
    public static boolean adsInitialized;
    public final qg0 adListener;

    public AdBannerManager(Activity activity) {
        super();
        this.adRequested = new AtomicBoolean(false);

        this.adListener = new qg0(this);

        this.premiumHelper = new PremiumHelper(activity);
        adContainer = activity.findViewById(R.id.adView);
        adPlaceholder = activity.findViewById(R.id.placeholderView);
        Context applicationContext = activity.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(applicationContext), 0);
        // Premium subscribers get no placeholder and no layout listener, so nothing further
        // happens for them here.
        if (!prefs.getBoolean("subscription_premium", false)) {
            adPlaceholder.setVisibility(View.VISIBLE);
            ViewTreeObserver viewTreeObserver = this.adContainer.getViewTreeObserver();

            viewTreeObserver.addOnGlobalLayoutListener(new InitLayoutListener(this, activity));
        }

    }

    public final void loadBanner(Activity activity) {
        try {
            String adUnitId;
            // The unit ID depends on premiumHelper.isPremium(): true picks admob_id_leaderboard,
            // false picks admob_id_leaderboard_npa.
            if (this.premiumHelper.isPremium()) {
                adUnitId = activity.getString(R.string.admob_id_leaderboard);
            } else {
                adUnitId = activity.getString(R.string.admob_id_leaderboard_npa);
            }

            FrameLayout adView = (FrameLayout) this.adContainer;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float containerWidth = adView.getWidth();
            // A width of zero means the container has not been laid out yet, so the full screen
            // width is used instead.
            if (containerWidth == 0.0F) {
                containerWidth = (float) displayMetrics.widthPixels;
            }

            // Adaptive sizes take a width in dp, so the pixel width is divided by density; for
            // example, 1080 px at density 2.75 gives 392.
            int adWidth = (int) (containerWidth / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            // Reserving the banner height before the ad arrives keeps the layout from jumping when
            // it loads.
            this.adContainer.setMinimumHeight(adSize.getHeightInPixels(activity));
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(adUnitId);
            this.adView.setAdSize(adSize);
            this.adView.setAdListener(this.adListener);
            // Clearing the container first means only the new AdView stays in it if this runs more
            // than once.
            adView.removeAllViews();
            adView.addView(this.adView);
            // On Firebase Test Lab devices no ad is requested and the placeholder is hidden.
            if (!AppUtils.isFirebaseTestLab(activity)) {
                AdRequest adRequest = (new AdRequest.Builder()).build();
                this.adView.loadAd(adRequest);
            } else {
                this.hideAdPrompt();
            }
        } catch (Exception ignored) {
            this.hideAdPrompt();
        }
    }

    public final void hideAdPrompt() {
        final View promptView = this.adPlaceholder;
        promptView.setVisibility(View.GONE);
        Animation fadeOut = AnimationUtils.loadAnimation(ProbusApp.instance, R.anim.fade_out);
        promptView.startAnimation(fadeOut);
    }

    public final void destroyAd() {
        if (this.adView != null) {
            try {
                this.adView.destroy();
            } catch (Exception ignored) {
            }
        }

    }

    public final void pauseAd() {
        if (this.adView != null) {
            try {
                this.adView.pause();
            } catch (Exception ignored) {
            }
        }

    }

    public final void resumeAd() {
        if (this.adView != null) {
            try {
                this.adView.resume();
            } catch (Exception ignored) {
            }
        }

    }
}
