package app.ui;

import java.util.Comparator;

/** Orders the diagonals of a list diff by their start in the old list. */
public final class DiagonalComparator implements Comparator<Object> {
    public static final DiagonalComparator INSTANCE = new DiagonalComparator();

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((Diagonal) a).x, ((Diagonal) b).x);
    }
}
