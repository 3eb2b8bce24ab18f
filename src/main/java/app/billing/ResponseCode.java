/*
 * Outcome codes carried by FetchResult, RestoreResult, SetupResult and PurchaseFlowResult.
 */
package app.billing;

public enum ResponseCode {
    UNDEFINED,
    OK,
    USER_CANCELED,
    SERVICE_UNAVAILABLE,
    ITEM_ERROR,
    ERROR,
    NETWORK_ERROR,
    NO_SUBSCRIPTION_RESTORED
}
