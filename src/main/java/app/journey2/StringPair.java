package app.journey2;

/**
 * Immutable holder of two strings, first and second, with identity equality from Object.
 */
public final class StringPair
{
    public final String first;
    public final String second;

    public StringPair(final String first, final String second)
    {
        this.first = first;
        this.second = second;
    }

}
