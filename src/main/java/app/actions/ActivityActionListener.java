package app.actions;

/**
 * Actions that a screen hands to a listener made with java.lang.reflect.Proxy; each call on the
 * proxy is run by ReflectiveInvocationHandler on the real listener.
 */
public interface ActivityActionListener {
}
