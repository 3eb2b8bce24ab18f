package encoding;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the encoders' JSON settings: objectEncoders turn an object into its named fields,
 * valueEncoders into a plain value, fallbackEncoder handles any other class.
 */
public final class JsonEncoderConfig {
    public final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders;
    public final Map<Class<?>, Function<Object, Object>> valueEncoders;
    public final Function<Object, Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders,
                             Map<Class<?>, Function<Object, Object>> valueEncoders,
                             Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
