/*
 * Helpers that each consume a sequence once, through a single iterator: one joins elements into a
 * string, the other collects them into a list.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public abstract class Sequences {
    public static String joinToString(Sequence sequence, String separator) {
        StringBuilder buffer = new StringBuilder();
        Iterator iterator = sequence.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int count2 = count + 1;
            // The separator goes before every element except the first, so [a, b, c] with ","
            // gives "a,b,c" and an empty sequence gives "".
            if (count > 0) {
                buffer.append((CharSequence) separator);
            }
            // With a null transform, the element is appended in its default form.
            StringsKt.appendElement(buffer, element, null);
            count = count2;
        }
        buffer.append((CharSequence) "");
        return buffer.toString();
    }

    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        // Zero or one element returns a read-only list without allocating an ArrayList; only
        // longer results are a mutable ArrayList, so callers should not count on mutability.
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }
        Object element = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(element);
        }
        ArrayList list = new ArrayList();
        list.add(element);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
