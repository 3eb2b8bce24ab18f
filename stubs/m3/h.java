package m3;

import org.json.JSONObject;

/** Stand-in for Play Billing's PricingPhase: a formatted price, its micros and an ISO period. */
public final class h {
    public final String a;
    public final long b;
    public final String c;

    public h(JSONObject json) {
        this.a = json.optString("formattedPrice");
        this.b = json.optLong("priceAmountMicros");
        this.c = json.optString("billingPeriod");
    }
}
