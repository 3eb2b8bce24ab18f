/*
 * Checks when a screen shows an ad banner. On the street-view screen, a user without premium gets
 * the ads SDK started, exactly one banner request and the placeholder hidden. A user whose premium
 * purchase is restored at app start gets no ad view and no request. Static billing and ads state
 * is reset before each test so that nothing carries over between tests.
 */
package org.calrera.utils;

import static app.billing.SubscriptionDialogFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.TimeUnit;

import app.billing.BillingManager;

import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.calrera.activities.StreetViewActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class AdBannerManagerTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** Each test has a new Application: the process-wide billing manager and ads flag start over. */
    @Before
    public void freshProcessState() throws Exception {
        BillingManager.instance = null;
        AdBannerManager.adsInitialized = false;
    }

    @After
    public void noPurchase() {
        m3.c_2.setPurchase(null);
    }

    /** A screen with a banner. */
    private static StreetViewActivity streetView() {
        // The street-view screen needs coordinates and a title in its intent to be built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class)
                .putExtra("coords", new double[]{41.9010, 12.5010})
                .putExtra("title", "Termini");
        return Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
    }

    @Test
    public void bannerIsSetUpForAUserWithoutPremium() throws Exception {
        StreetViewActivity activity = streetView();
        // lifecycleHelper is the screen's banner manager, and the checks read its fields directly.
        AdBannerManager banner = activity.lifecycleHelper;
        // The ads SDK starts after the first layout, then the banner is requested; the stand-in
        // serves no ad, so the placeholder goes.
        waitFor(() -> banner.adView != null && banner.adPlaceholder.getVisibility() == View.GONE);
        assertTrue(AdBannerManager.adsInitialized);
        assertSame(banner.adView, ((ViewGroup) banner.adContainer).getChildAt(0));
        // Exactly one request, so the banner was not asked for twice.
        assertEquals(1, banner.adView.requests);
        // Consent is not required, so the personalised ad unit is used.
        assertEquals(activity.getString(R.string.admob_id_leaderboard), banner.adView.adUnitId);
    }

    @Test
    public void noBannerForAUserWithPremium() throws Exception {
        m3.c_2.setPurchase(new Purchase("{\"productIds\":[\"sub_probus_01\"],\"orderId\":\"GPA.2\","
                + "\"purchaseToken\":\"token-2\",\"purchaseState\":1,\"acknowledged\":true}"));
        // The app's start restores the purchase the store holds.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Premium is known only once the restored purchase has set the subscription_premium
        // preference, so the banner check waits for that flag.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("subscription_premium", false));

        AdBannerManager banner = streetView().lifecycleHelper;
        // Half a second of main-looper time is allowed to show that no request follows later, not
        // merely that none happened during setup.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(banner.adRequested.get());
        assertNull(banner.adView);
        assertEquals(0, ((ViewGroup) banner.adContainer).getChildCount());
        assertEquals(View.GONE, banner.adPlaceholder.getVisibility());
    }
}
