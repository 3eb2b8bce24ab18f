/*
 * Adapts three kinds of source to a Sequence. Kind 0 hands back a stored Iterator, kind 1 iterates
 * a String's characters, and any other kind calls Iterable.iterator().
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class ObjectSequence implements Sequence {
    public final Object source;
    public final int kind;

    public ObjectSequence(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The same iterator is returned on every call, so a second traversal continues
                // where the first stopped.
                return (Iterator) this.source;
            case 1:
                String string = (String) this.source;
                return StringsKt.iterator(string);
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}
