package ka;

/** Stand-in for Play Billing's PendingPurchasesParams. */
public final class d_2 {
    public boolean enableOneTimeProducts = true;
}
