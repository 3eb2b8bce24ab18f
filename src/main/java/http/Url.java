/*
 * Wraps a URL string so it can key maps such as a cookie store; equality and hash follow the exact
 * text, with no normalising.
 */
package http;

/** A request URL, compared by its text. */
public final class Url {
    private final String text;

    public Url(String text) {
        this.text = text;
    }

    public String asString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Url && ((Url) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
