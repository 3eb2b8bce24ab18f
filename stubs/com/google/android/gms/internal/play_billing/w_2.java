package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's empty immutable list E. */
public final class w_2 extends s_2 {
    public static final w_2 E = new w_2();

    private w_2() {
        super(new Object[0]);
    }
}
