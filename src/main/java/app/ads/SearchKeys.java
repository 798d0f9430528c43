/*
 * Maps key 0 to the name "_all" in a static SparseArray built once.
 */
package app.ads;

import android.util.SparseArray;

public abstract class SearchKeys {
    public static final SparseArray<String> keyNames;

    static {
        keyNames = new SparseArray<String>(1);
        keyNames.put(0, "_all");
    }
}
