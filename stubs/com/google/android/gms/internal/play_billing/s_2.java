package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

/** Stand-in for the immutable list inside Play Billing; l copies a collection into one. */
public class s_2 extends AbstractList<Object> {
    private final Object[] items;

    public s_2(Object[] items) {
        this.items = items;
    }

    public static s_2 l(Collection collection) {
        return new s_2(collection.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
