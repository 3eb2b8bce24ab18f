package m3;

import android.content.Context;

import billingclient.PurchasesResponseListener;

/** Stand-in for Play Billing's client built with a user-choice billing listener. */
public class v_2 extends c_2 {
    public final Object userChoiceListener;

    public v_2(ka.d_2 pendingParams, Context context, PurchasesResponseListener listener, b_2 builder) {
        super(pendingParams, context, listener, builder);
        this.userChoiceListener = builder.e;
    }

    public v_2(ka.d_2 pendingParams, Context context, b_2 builder) {
        super(pendingParams, context, builder);
        this.userChoiceListener = builder.e;
    }
}
