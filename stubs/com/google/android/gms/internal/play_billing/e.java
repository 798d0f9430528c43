// Stub of an immutable list; c is an empty one.
package com.google.android.gms.internal.play_billing;

public abstract class e<E> extends c<E> {
    public static final c c = new h_2(new Object[0]);
}
