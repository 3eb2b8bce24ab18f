package b9;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers of a request being built; names match without regard to case. */
public final class c_2 {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void set(String name, String value) {
        s(name);
        values.put(name, value);
    }

    /** Removes every header with this name. */
    public void s(String name) {
        values.keySet().removeIf(k -> k.equalsIgnoreCase(name));
    }
}
