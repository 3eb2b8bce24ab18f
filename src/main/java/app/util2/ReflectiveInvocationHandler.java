/*
 * Forwards every call made on a dynamic proxy to the held ActivityActionListener. It looks up a
 * method with the same name and parameter types on the called method's declaring class, resolved
 * through ActivityActionListener's class loader, and invokes it on target. Exceptions thrown by
 * the target are rethrown as themselves; lookup and access failures go to CrashReportHelper.
 */
package app.util2;

import app.actions.ActivityActionListener;
import app.ui.CrashReportHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final ActivityActionListener target;

    public ReflectiveInvocationHandler(ActivityActionListener target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ActivityActionListener target = this.target;
        ClassLoader loader = ActivityActionListener.class.getClassLoader();
        try {
            // Passing true to Class.forName initialises the declaring class while resolving it
            // through the listener's loader.
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Class<?>[] paramTypes = method.getParameterTypes();
            Method targetMethod = cls.getDeclaredMethod(method.getName(), paramTypes);
            return targetMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping means callers of the proxy see the target's own exception rather than
            // InvocationTargetException.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            CrashReportHelper.throwRuntimeWithCause("Reflection failed for method ", method, e);
            // This line is reached only if throwRuntimeWithCause returns.
            return null;
        }
    }
}
