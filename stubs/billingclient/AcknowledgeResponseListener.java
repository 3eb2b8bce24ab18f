package billingclient;

/** Stand-in for Play Billing's acknowledge listener. */
public interface AcknowledgeResponseListener {
    void onAcknowledgeResult(BillingResult result);
}
