package jsonreflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** A type for JSON binding: the full type and its raw class. */
public final class TypeRef<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final TypeToken<T> token;

    public TypeRef(Class<T> type) {
        this.token = TypeToken.get(type);
        this.type = token.getType();
        this.rawType = token.getRawType();
    }
}
