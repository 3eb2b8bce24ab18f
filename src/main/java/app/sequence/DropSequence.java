/*
 * Lazy sequence that skips the first count elements of its source. The skipping happens inside a
 * SequenceIterator during its first hasNext or next, and each iterator() call starts over from
 * source.iterator().
 */
package app.sequence;

import app.error.AppErrorHandler;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence {
    public final int count;
    public final Sequence source;

    public DropSequence(Sequence sequence, int i) {
        this.source = sequence;
        this.count = i;
        // A negative count is rejected at construction; the throw stops the constructor from
        // completing if failWithValue returns.
        if (i < 0) {
            AppErrorHandler.failWithValue(i, 46, "count must be non-negative, but was ");
            throw null;
        }
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(this);
    }
}
