package m3;

import org.json.JSONObject;

/** Stand-in for Play Billing's OneTimePurchaseOfferDetails: a is the offer token. */
public final class OneTimeOffer {
    public final String a;
    public final String formattedPrice;

    public OneTimeOffer(JSONObject json) {
        this.a = json.optString("offerIdToken");
        this.formattedPrice = json.optString("formattedPrice");
    }
}
