package items;

import org.json.JSONObject;

/** One JSON object of a list read from a server answer. */
public final class JsonItem {
    public final JSONObject json;

    public JsonItem(JSONObject json) {
        this.json = json;
    }
}
