package json;

import com.google.gson.Gson;

/** Reads JSON text into objects of a class (Gson underneath). */
public final class JsonParser {
    public final Gson gson;

    public JsonParser() {
        this(new Gson());
    }

    public JsonParser(Gson gson) {
        this.gson = gson;
    }

    public Object parse(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}
