package m3;

import android.content.Context;

import billingclient.PurchasesResponseListener;

/**
 * Stand-in for Play Billing's client builder: a pending-purchase params, c purchases listener,
 * d pending purchases enabled, e user-choice listener (a() tells whether one was set).
 */
public final class b_2 {
    public final Context context;
    public ka.d_2 a;
    public PurchasesResponseListener c;
    public boolean d;
    public Object e;

    public b_2(Context context) {
        this.context = context;
    }

    public boolean a() {
        return e != null;
    }
}
