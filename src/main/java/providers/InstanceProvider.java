package providers;

/** Hands out an instance, created or stored beforehand. */
public interface InstanceProvider {
    Object get();
}
