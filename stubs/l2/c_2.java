package l2;

/** Stand-in for Play Billing's SubscriptionUpdateParams. */
public final class c_2 {
    public String oldPurchaseToken;
    public int replacementMode;
}
