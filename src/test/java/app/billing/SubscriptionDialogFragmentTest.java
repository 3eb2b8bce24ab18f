/*
 * Drives the ad-free subscription flow end to end on MainActivity against a local TransitServer.
 * The drawer item with id 14 opens the dialog, the dialog lists the plans, and the buy button runs
 * a purchase whose outcome depends on what was passed to m3.c_2.setPurchase. Setup clears the
 * static BillingManager instance and teardown clears the purchase, so no state carries from one
 * test to the next. waitFor advances the main looper between checks because the billing steps
 * complete asynchronously.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.Menu;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDialogFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, before any test builds an activity that talks to the
        // server.
        TransitServer.startDefault();
    }

    /** Each test has a new Application: the process-wide billing manager starts over. */
    @Before
    public void freshProcessState() throws Exception {
        BillingManager.instance = null;
    }

    @After
    public void noPurchase() {
        // Clears the purchase so that the next test starts with none held.
        m3.c_2.setPurchase(null);
    }

    /** Runs the main thread, its clock going on with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds of 20 ms, about ten seconds, before the final assert fails. Each
        // round advances the looper clock by 20 ms and also sleeps, so work on other threads gets
        // real time to progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted by the time the condition turned true, before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static SubscriptionDialogFragment dialog(MainActivity activity) {
        // Returns null while the dialog is not shown or once it has been dismissed, and the waits
        // below rely on that.
        return (SubscriptionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscriptions_dialog");
    }

    @Test
    public void dialogListsTheStorePlansAndOnlyAPurchaseUnlocksPremium() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load task and subscriptions flag must settle before the drawer is read. Item 14
        // stays visible while premium is locked and is hidden once premium is unlocked.
        waitFor(() -> activity.loadTask == null && activity.subscriptionsFlag);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Menu drawer = activity.navigationView.getMenu();
        assertTrue(drawer.findItem(14).isVisible());

        // The drawer's ad-free item opens the dialog, which lists the store's monthly and weekly plans.
        drawer.performIdentifierAction(14, 0);
        waitFor(() -> dialog(activity) != null && dialog(activity).adapter != null);
        // The adapter payload is the plan list. The monthly plan comes first, with its offer token
        // and a price built from the amount, "/" and the short month string.
        List plans = (List) dialog(activity).adapter.payload;
        assertEquals(2, plans.size());
        SubscriptionInfo monthly = (SubscriptionInfo) plans.get(0);
        assertEquals("sub_probus_01-monthly", monthly.offerToken);
        assertEquals(activity.getString(R.string.monthly), monthly.title);
        assertEquals("1,99 €/" + activity.getString(R.string.month_short), monthly.price);
        assertEquals(activity.getString(R.string.weekly), ((SubscriptionInfo) plans.get(1)).title);

        // Unpaid: the store ends the flow without a purchase and premium stays locked.
        dialog(activity).requireView().findViewById(R.id.buy_button).performClick();
        // With no purchase set, the flow ends with the preference still false, item 14 still shown
        // and the dialog still open.
        waitFor(() -> !activity.billingViewModel.manager.purchaseInProgress);
        assertFalse(prefs.getBoolean("subscription_premium", false));
        assertTrue(drawer.findItem(14).isVisible());
        assertNotNull(dialog(activity));

        // A purchase the store holds for the user is acknowledged, unlocks premium and closes the dialog.
        m3.c_2.setPurchase(new Purchase("{\"productIds\":[\"sub_probus_01\"],\"orderId\":\"GPA.1\","
                + "\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":false}"));
        dialog(activity).requireView().findViewById(R.id.buy_button).performClick();
        // The dialog closing marks the end of the flow. By then the premium flag and product id
        // are stored and the drawer item is hidden.
        waitFor(() -> dialog(activity) == null);
        assertTrue(prefs.getBoolean("subscription_premium", false));
        assertEquals("sub_probus_01", prefs.getString("subscription_product_id", ""));
        assertFalse(drawer.findItem(14).isVisible());
    }
}
