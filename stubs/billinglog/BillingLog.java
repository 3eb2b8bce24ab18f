package billinglog;

import android.util.Log;

/** Stand-in for Play Billing's logger. */
public final class BillingLog {
    public static void warn(String message) {
        Log.w("BillingClient", message);
    }
}
