// Stand-in for the OneBusAway client's response with references: the data block and lookups of
// the agencies, routes, stops and trips it refers to.
package org.onebusaway.android.io.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.onebusaway.android.io.elements.ObaAgency;
import org.onebusaway.android.io.elements.ObaRoute;
import org.onebusaway.android.io.elements.ObaStop;
import org.onebusaway.android.io.elements.ObaTrip;

public class ObaResponseWithRefs extends ObaResponse {
    static final Gson GSON = new Gson();
    JsonObject data;

    @SuppressWarnings("unchecked")
    <E> E[] array(JsonElement json, Class<E> type) {
        if (json == null || json.isJsonNull()) return (E[]) Array.newInstance(type, 0);
        return (E[]) GSON.fromJson(json, Array.newInstance(type, 0).getClass());
    }

    JsonObject entry() {
        return data != null && data.has("entry") ? data.getAsJsonObject("entry") : new JsonObject();
    }

    JsonElement list() {
        return data != null ? data.get("list") : null;
    }

    private JsonElement refs(String kind) {
        return data != null && data.has("references") ? data.getAsJsonObject("references").get(kind) : null;
    }

    public ObaResponseWithRefs getRefs() {
        return this;
    }

    public ObaStop getStop(String id) {
        for (ObaStop s : array(refs("stops"), ObaStop.class)) if (s.getId().equals(id)) return s;
        return null;
    }

    public ObaRoute getRoute(String id) {
        for (ObaRoute r : array(refs("routes"), ObaRoute.class)) if (r.getId().equals(id)) return r;
        return null;
    }

    public ObaTrip getTrip(String id) {
        for (ObaTrip t : array(refs("trips"), ObaTrip.class)) if (t.getId().equals(id)) return t;
        return null;
    }

    public ObaAgency getAgency(String id) {
        for (ObaAgency a : array(refs("agencies"), ObaAgency.class)) if (a.getId().equals(id)) return a;
        return null;
    }

    /** The referenced routes with these ids, in the order given; unknown ids are left out. */
    public List<ObaRoute> getRoutes(String[] ids) {
        List<ObaRoute> out = new ArrayList<>();
        for (String id : ids) {
            ObaRoute r = getRoute(id);
            if (r != null) out.add(r);
        }
        return out;
    }
}
