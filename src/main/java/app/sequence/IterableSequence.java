/*
 * Java Iterable adapter chosen by kind. Kind 0 treats source as a GeneratorSequence and walks it
 * with StepIterator. Any other kind casts field y of a w0 to Object[] and yields its entries
 * paired with their positions.
 */
package app.sequence;

import androidx.lifecycle.w0;

import app.core.ElementIterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import app.strings.StepIterator;

import java.util.Iterator;

public final class IterableSequence implements Iterable, KMappedMarker {
    public final Object source;
    public final int kind;

    public IterableSequence(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                GeneratorSequence sequence = (GeneratorSequence) this.source;
                return new StepIterator(sequence);
            default:
                Object[] objArr = (Object[]) ((w0) this.source).y;
                // A null array throws NullPointerException here, before any iterator is built.
                objArr.getClass();
                // Indexing mode yields IndexedValue(0, first), then IndexedValue(1, second), and
                // so on.
                return new SequenceIterator(new ElementIterator(objArr));
        }
    }
}
