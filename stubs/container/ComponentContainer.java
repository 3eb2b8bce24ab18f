package container;

/** Stand-in for Firebase's component container. */
public interface ComponentContainer {
    Object get(Class type);
}
