package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

// Stub of an immutable collection base.
public abstract class c<E> extends AbstractList<E> {
}
