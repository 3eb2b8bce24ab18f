package l7;

/** Stand-in for the array-backed immutable list; D is its size. */
public final class i_2 extends d_2 {
    public final Object[] array;
    public final int D;

    public i_2(Object[] array, int size) {
        this.array = array;
        this.D = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= D) {
            throw new IndexOutOfBoundsException("index " + index + " of " + D);
        }
        return array[index];
    }

    @Override
    public int size() {
        return D;
    }
}
