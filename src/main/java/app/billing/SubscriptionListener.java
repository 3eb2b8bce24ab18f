/*
 * Callbacks the subscription dialog's host receives for close, link and purchase actions.
 */
package app.billing;

public interface SubscriptionListener {
    void onClose();

    void onPrivacyClick();

    void onTermsClick();

    void purchase(String offerToken, boolean resubscribe);
}
