package inject;

/** Provides a value when asked. */
public interface ValueProvider {
    Object get();
}
