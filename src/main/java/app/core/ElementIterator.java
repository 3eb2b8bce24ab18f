package app.core;

import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/** Read-only iteration over the items of an array, or (kind 5) over the children of a view group. */
public final class ElementIterator implements Iterator, KMappedMarker {
    private final Iterator items;

    public ElementIterator(Object[] array) {
        this.items = ArrayIteratorKt.iterator(array);
    }

    public ElementIterator(int kind, ViewGroup group) {
        this.items = ViewGroupKt.iterator(group);
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
