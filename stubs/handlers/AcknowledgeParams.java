package handlers;

/** Stand-in for Play Billing's AcknowledgePurchaseParams. */
public final class AcknowledgeParams {
    public String purchaseToken;
}
