/*
 * Iterator with two modes. Mode 0 maps: it draws from the seed sequence of a GeneratorSequence and
 * applies its step function to each element. Mode 1 walks a View tree depth-first without
 * recursion, returning each view before its descendants. In mode 1, current iterates the present
 * level and pending is a stack of the parent-level iterators to resume.
 */
package app.sequence;

import android.view.View;
import android.view.ViewGroup;

import app.core.ElementIterator;
import app.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ViewTreeIterator implements Iterator, KMappedMarker {

    public Iterator current;
    public final int mode;
    /**
     * Holds the GeneratorSequence in mode 0 and the stack of suspended iterators in mode 1.
     */
    public final Object pending;

    public ViewTreeIterator(GeneratorSequence generatorSequence) {
        this.mode = 0;
        this.pending = generatorSequence;
        this.current = ((Sequence) generatorSequence.seed).iterator();
    }

    public ViewTreeIterator(ElementIterator elementIterator) {
        this.mode = 1;
        this.pending = new ArrayList();
        this.current = elementIterator;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    @Override // java.util.Iterator
    public Object next() {
        switch (this.mode) {
            case 0:
                return ((Function1) ((GeneratorSequence) this.pending).step).invoke(this.current.next());
            default:
                Object next = this.current.next();
                ArrayList arrayList = (ArrayList) this.pending;
                View view = (View) next;
                Iterator it = null;
                // A view that is not a ViewGroup is a leaf with no iterator to descend into.
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (viewGroup != null) {
                    it = new ElementIterator(5, viewGroup);
                }
                // Descend into children first; when a level is exhausted, resume the parent level.
                if (it != null && it.hasNext()) {
                    // Pushes the present level so it resumes after this subtree.
                    arrayList.add(this.current);
                    this.current = it;
                } else {
                    // Pops exhausted levels so that hasNext can check only current. For root R
                    // with children A (child A1) and B, the order is R, A, A1, B; after B both
                    // levels are empty and the stack is empty.
                    while (!this.current.hasNext() && (true ^ arrayList.isEmpty())) {
                        this.current = (Iterator) CollectionsKt.last(arrayList);
                        CollectionsKt.removeLast(arrayList);
                    }
                }
                return next;
        }
    }

    @Override // java.util.Iterator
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
