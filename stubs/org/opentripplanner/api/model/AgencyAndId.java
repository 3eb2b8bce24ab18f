// Stand-in for the trip planner's agency-scoped id ("agency:id" in its JSON).
package org.opentripplanner.api.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AgencyAndId {
    public final String agencyId;
    public final String id;

    public AgencyAndId(String agencyId, String id) {
        this.agencyId = agencyId;
        this.id = id;
    }

    @Override
    public String toString() {
        return agencyId + ":" + id;
    }

    /** Reads "agency:id" strings, or objects with agencyId and id. */
    public static class AgencyAndIdeDeserializer implements JsonDeserializer<AgencyAndId> {
        @Override
        public AgencyAndId deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonObject()) {
                return new AgencyAndId(json.getAsJsonObject().get("agencyId").getAsString(), json.getAsJsonObject().get("id").getAsString());
            }
            String s = json.getAsString();
            int i = s.indexOf(':');
            return i < 0 ? new AgencyAndId("", s) : new AgencyAndId(s.substring(0, i), s.substring(i + 1));
        }
    }
}
