package jsonbind;

import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;

import jsonreflect.TypeRef;

/** Binds a deserializer to one type: exactly that type, or any of its raw class when matchRawType. */
public final class ExactTypeFactory {
    public final TypeAdapterFactory factory;

    public ExactTypeFactory(JsonDeserializer<?> deserializer, TypeRef<?> type, boolean matchRawType) {
        factory = matchRawType
                ? TreeTypeAdapter.newFactoryWithMatchRawType(type.token, deserializer)
                : TreeTypeAdapter.newFactory(type.token, deserializer);
    }
}
