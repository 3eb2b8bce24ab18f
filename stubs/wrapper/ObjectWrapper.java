// Stand-in for Play services' ObjectWrapper: an object handed to a remote delegate.
package wrapper;

public final class ObjectWrapper {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
