package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.functions.Function1;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterates a kind-0 generator: its seed first, then step applied to the previous item, until an
 * item is null (a null seed gives an empty sequence).
 */
public class GeneratorIterator implements Iterator, KMappedMarker {
    protected final GeneratorSequence sequence;
    private Object next;
    // -1 nothing computed, -2 next was handed out, 0 done, 1 next holds an item
    private int state = -1;

    public GeneratorIterator(GeneratorSequence sequence) {
        this.sequence = sequence;
    }

    /** The first item. */
    protected Object first() {
        return sequence.seed;
    }

    private void advance() {
        next = state == -2 ? ((Function1) sequence.step).invoke(next) : first();
        state = next == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state < 0) advance();
        return state == 1;
    }

    @Override
    public Object next() {
        if (state < 0) advance();
        if (state == 0) throw new NoSuchElementException();
        state = -2;
        return next;
    }
}
