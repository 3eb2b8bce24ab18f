package m3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's ProductDetails, read from its JSON b; h lists the subscription offers. */
public final class j_2 {
    public final JSONObject b;
    public final String productId;
    public final String productType;
    public final String title;
    public final ArrayList<i_2> h;
    private final OneTimeOffer oneTimeOffer;

    public j_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        // An empty or missing productId or type is kept here, unlike Play Billing's
        // ProductDetails, which throws IllegalArgumentException for either.
        this.productId = b.optString("productId");
        this.productType = b.optString("type");
        this.title = b.optString("title");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            h = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                h.add(new i_2(offers.getJSONObject(i)));
            }
        } else {
            h = null;
        }
        JSONObject oneTime = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = oneTime != null ? new OneTimeOffer(oneTime) : null;
    }

    /** The one-time purchase offer; subscriptions have none. */
    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + b + "'}";
    }
}
