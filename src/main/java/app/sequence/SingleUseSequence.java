/*
 * Wraps a sequence so that only the first iterator() call reaches it; every later call fails, even
 * when callers race from different threads.
 */
package app.sequence;

import app.error.AppErrorHandler;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

public final class SingleUseSequence implements Sequence {
    public final AtomicReference<Sequence> source;

    public SingleUseSequence(Sequence sequence) {
        this.source = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet reads and clears the reference in one atomic step, so exactly one caller sees
        // the non-null source.
        Sequence andSet = this.source.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        // The null return is reached only if fail returns normally.
        AppErrorHandler.fail("This sequence can be consumed only once.");
        return null;
    }
}
