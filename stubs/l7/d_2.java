package l7;

import java.util.AbstractList;

/** Stand-in for the immutable list Play Billing ships; y is the shared empty iterator. */
public abstract class d_2 extends AbstractList<Object> {
    public static final b_2 y = new b_2(new i_2(new Object[0], 0), 0);

    /** An immutable list of the first n elements of the array. */
    public static i_2 h(int n, Object[] elements) {
        Object[] copy = new Object[n];
        System.arraycopy(elements, 0, copy, 0, n);
        return new i_2(copy, n);
    }
}
