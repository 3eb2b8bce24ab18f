/*
 * Steps through the list by index from the start position.
 */
package l7;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for the immutable list's iterator. */
public final class b_2 implements Iterator<Object> {
    public final d_2 list;
    private int position;

    public b_2(d_2 list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }
}
