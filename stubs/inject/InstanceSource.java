package inject;

/** Stand-in for the data transport's provider: get makes the instance. */
public interface InstanceSource {
    Object get();
}
