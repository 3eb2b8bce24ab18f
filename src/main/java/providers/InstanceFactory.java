package providers;

/** Makes an instance when asked. */
public interface InstanceFactory {
    Object get();
}
