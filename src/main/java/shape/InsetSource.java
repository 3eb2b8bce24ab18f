package shape;

/** Something whose corners are drawn inset by an amount. */
public interface InsetSource {
    float getInset();
}
