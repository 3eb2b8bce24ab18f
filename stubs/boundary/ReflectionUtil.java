package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Stand-in for the WebView support library's boundary helper: a handler seen as an interface. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static Object castTo(Class<?> type, Object handler) {
        if (handler == null) return null;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (InvocationHandler) handler);
    }
}
