package values;

/** Something that hands out a value on demand. */
public interface ValueSource {
    Object get();
}
