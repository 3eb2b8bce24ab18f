package app.strings;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.functions.Function0;
import app.functions.Function1;
import app.sequence.GeneratorSequence;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterates a generator whose seed is a function giving the first item: then step applied to the
 * previous item, until an item is null. The first item is asked for only when needed.
 */
public final class StepIterator implements Iterator, KMappedMarker {
    private final GeneratorSequence sequence;
    private Object next;
    // -1 nothing computed, -2 next was handed out, 0 done, 1 next holds an item
    private int state = -1;

    public StepIterator(GeneratorSequence sequence) {
        this.sequence = sequence;
    }

    private void advance() {
        next = state == -2 ? ((Function1) sequence.step).invoke(next) : ((Function0) sequence.seed).invoke();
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
