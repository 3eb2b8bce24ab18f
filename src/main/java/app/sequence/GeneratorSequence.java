/*
 * Sequence built from a seed object and a step function, with kind choosing the iterator: 0 gives
 * GeneratorIterator, 1 gives a mapping ViewTreeIterator, and any other value gives StepIterator.
 * Each iterator reads seed and step from this object.
 */
package app.sequence;

import kotlin.Function;
import app.strings.StepIterator;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class GeneratorSequence implements Sequence {
    public final Object seed;
    public final Function step;
    public final int kind;

    public GeneratorSequence(Object obj, Function step, int i) {
        this.kind = i;
        this.seed = obj;
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new GeneratorIterator(this);
            case 1:
                // For kind 1 the seed must be a Sequence and step a Function1, or ViewTreeIterator
                // fails with ClassCastException.
                return new ViewTreeIterator(this);
            default:
                return new StepIterator(this);
        }
    }
}
