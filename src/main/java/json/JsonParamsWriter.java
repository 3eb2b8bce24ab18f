package json;

import android.util.JsonWriter;

import java.io.IOException;

/** Writes its parameters into a JSON object being written. */
public interface JsonParamsWriter {
    void writeJson(JsonWriter writer) throws IOException;
}
