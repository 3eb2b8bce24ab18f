package m3;

import billingclient.BillingResult;

/** Stand-in for Play Billing's ProductDetailsResponseListener. */
public interface ProductDetailsListener {
    void a(BillingResult billingResult, m_2 result);
}
