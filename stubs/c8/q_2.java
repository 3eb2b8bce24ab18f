package c8;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams (kind 0): x package name known, y subscription
 * update, D purchase list, C product details params.
 */
public final class q_2 {
    public final int kind;
    public boolean x;
    public l2.c_2 y;
    public ArrayList D;
    public List C;

    public q_2(int kind) {
        this.kind = kind;
    }
}
