/*
 * Read-only iterator with two modes. Mode 0 comes from DropSequence and discards the first count
 * source elements lazily, before handing out any. Mode 1 wraps any iterator and pairs each element
 * with a running index as an IndexedValue. Both modes keep their progress in remaining.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class SequenceIterator implements Iterator, KMappedMarker {
    public final int mode;
    public final Iterator iterator;
    /**
     * In mode 0 it counts elements still to skip; in mode 1 it is the next index to hand out,
     * starting at 0.
     */
    public int remaining;

    public SequenceIterator(DropSequence dropSequence) {
        this.mode = 0;
        this.iterator = dropSequence.source.iterator();
        this.remaining = dropSequence.count;
    }

    public SequenceIterator(Iterator iterator) {
        this.mode = 1;
        iterator.getClass();
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int i = this.remaining;
                    Iterator it = this.iterator;
                    // With count 2 over [a, b, c], the first hasNext consumes a and b and then
                    // reports true for c; if the source runs out while skipping, it reports false.
                    if (i <= 0 || !it.hasNext()) {
                        return it.hasNext();
                    }
                    it.next();
                    this.remaining--;
                }
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int i = this.remaining;
                    Iterator it = this.iterator;
                    if (i <= 0 || !it.hasNext()) {
                        // When the source is shorter than count, next ends up calling next on an
                        // exhausted source, which the source iterator itself must reject.
                        return it.next();
                    }
                    it.next();
                    this.remaining--;
                }
            default:
                int i2 = this.remaining;
                this.remaining = i2 + 1;
                // The post-increment leaves i2 negative once the index passes Integer.MAX_VALUE,
                // so the call throws instead of handing out a negative index.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Object next = this.iterator.next();
                return new IndexedValue(i2, next);
        }
    }

    @Override
    public void remove() {
        switch (this.mode) {
            case 0:
                // Both modes reject removal.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
