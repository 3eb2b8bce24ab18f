package app.sequence;

import app.strings.StringIterator;

import java.util.Iterator;

public final class ObjectSequence implements Sequence {
    public final Object source;
    public final int kind;

    public ObjectSequence(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 hands out the same iterator on every call, so only the first pass sees elements;
        // kind 1 expects a String, others an Iterable.
        switch (this.kind) {
            case 0:
                return (Iterator) this.source;
            case 1:
                String string = (String) this.source;
                return new StringIterator(string);
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}
