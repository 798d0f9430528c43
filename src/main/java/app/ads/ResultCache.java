/*
 * Holds one static HashMap, created empty with initial capacity zero.
 */
package app.ads;

import java.util.HashMap;

public abstract class ResultCache {
    public static final HashMap cache = new HashMap(0);
}
