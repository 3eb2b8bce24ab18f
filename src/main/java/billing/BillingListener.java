package billing;

/**
 * A screen that can ask the billing service to restore earlier purchases.
 */
public interface BillingListener {
    void restorePurchases();
}
