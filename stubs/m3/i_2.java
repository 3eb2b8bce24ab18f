package m3;

import org.json.JSONObject;

/** Stand-in for Play Billing's SubscriptionOfferDetails: base plan a, offer token b, phases c. */
public final class i_2 {
    public final String a;
    public final String b;
    public final PricingPhases c;
    public final String offerId;

    public i_2(JSONObject json) {
        this.a = json.optString("basePlanId");
        this.b = json.optString("offerIdToken");
        this.offerId = json.optString("offerId", null);
        this.c = new PricingPhases(json.optJSONArray("pricingPhases"));
    }
}
