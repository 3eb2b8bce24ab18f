package sheets;

/** A screen that can start the purchase of a subscription offer. */
public interface PurchaseHandler {
    void purchase(String sku, boolean isConsumable);
}
