package app.journey2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import id.AddressType;

/** The app's own small store: the saved home and work places, one JSON value per kind. */
public final class LocalStore {
    public final SharedPreferences prefs;

    public LocalStore(Context context) {
        this.prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public void saveAddress(AddressType type, NamedLocation location) {
        prefs.edit().putString("address_" + type.name(), new Gson().toJson(location)).apply();
    }

    /** The saved place of that kind, or null when none was saved. */
    public NamedLocation getAddress(AddressType type) {
        String json = prefs.getString("address_" + type.name(), null);
        return json == null ? null : new Gson().fromJson(json, NamedLocation.class);
    }

    /** Whether recent journeys that older versions kept here (a JSON array) wait to be moved. */
    public boolean hasOldJourneys() {
        return prefs.contains("recent_journeys");
    }

    /** The kept journeys as JSON; they leave this store. */
    public String takeOldJourneys() {
        String json = prefs.getString("recent_journeys", "[]");
        prefs.edit().remove("recent_journeys").apply();
        return json;
    }
}
