/*
 * Writes one value as JSON: scalars directly, maps and objectEncoders results as objects,
 * collections and arrays as arrays, while valueEncoders and fallbackEncoder results go through add
 * again.
 */
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/** Stand-in for the encoders' JSON writer: add writes one value through the configured encoders. */
public final class JsonObjectWriter {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders;
    private final Map<Class<?>, Function<Object, Object>> valueEncoders;
    private final Function<Object, Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    private boolean written;

    public JsonObjectWriter(Writer writer, Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders,
                            Map<Class<?>, Function<Object, Object>> valueEncoders,
                            Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonObjectWriter add(Object value) throws IOException {
        written = true;
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence || value instanceof Enum) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Map) {
            writeFields((Map<?, ?>) value);
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) add(item);
            jsonWriter.endArray();
        } else if (value.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) add(Array.get(value, i));
            jsonWriter.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            writeFields(objectEncoders.get(value.getClass()).apply(value));
        } else if (valueEncoders.containsKey(value.getClass())) {
            add(valueEncoders.get(value.getClass()).apply(value));
        } else {
            add(fallbackEncoder.apply(value));
        }
        return this;
    }

    private void writeFields(Map<?, ?> fields) throws IOException {
        jsonWriter.beginObject();
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            // Null entries are skipped only when ignoreNullValues is set; otherwise they are
            // written as JSON null.
            if (e.getValue() == null && ignoreNullValues) continue;
            jsonWriter.name(String.valueOf(e.getKey()));
            add(e.getValue());
        }
        jsonWriter.endObject();
    }

    /** Ends the document; one with nothing added holds null. */
    public void finish() throws IOException {
        if (!written) add(null);
    }
}
