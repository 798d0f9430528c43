// Stub of an immutable collection base.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class c<E> extends AbstractList<E> {
}
