// Stub of an array-backed immutable list; g is the empty one.
package com.google.android.gms.internal.play_billing;

public final class h_2<E> extends e<E> {
    public static final h_2 g = new h_2(new Object[0]);
    private final Object[] items;

    h_2(Object[] items) {
        this.items = items;
    }

    @Override
    public E get(int i) {
        return (E) items[i];
    }

    @Override
    public int size() {
        return items.length;
    }
}
