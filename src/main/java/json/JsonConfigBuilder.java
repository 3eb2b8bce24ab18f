package json;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import jsonbind.ExactTypeFactory;

/** Collects type bindings, then builds a JsonParser that uses them. */
public final class JsonConfigBuilder {
    public final List<ExactTypeFactory> factories = new ArrayList<>();

    public JsonParser build() {
        GsonBuilder b = new GsonBuilder();
        for (ExactTypeFactory f : factories) b.registerTypeAdapterFactory(f.factory);
        return new JsonParser(b.create());
    }
}
