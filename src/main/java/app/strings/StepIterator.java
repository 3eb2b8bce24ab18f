package app.strings;

import app.functions.Function0;
import app.sequence.GeneratorIterator;
import app.sequence.GeneratorSequence;

/**
 * Iterates a generator whose seed is a function giving the first item: then step applied to the
 * previous item, until an item is null. The first item is asked for only when needed.
 */
public final class StepIterator extends GeneratorIterator {
    public StepIterator(GeneratorSequence sequence) {
        super(sequence);
    }

    @Override
    protected Object first() {
        return ((Function0) sequence.seed).invoke();
    }
}
