package m3;

import java.util.ArrayList;

import org.json.JSONArray;

/** Stand-in for Play Billing's PricingPhases: y lists the phases in order. */
public final class PricingPhases {
    public final ArrayList<h> y = new ArrayList<>();

    public PricingPhases(JSONArray phases) {
        for (int i = 0; phases != null && i < phases.length(); i++) {
            y.add(new h(phases.optJSONObject(i)));
        }
    }
}
