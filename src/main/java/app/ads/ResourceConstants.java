/*
 * Holds a single fixed resource id in a one-element static array.
 */
package app.ads;

public abstract class ResourceConstants {

  public static final int[] iconIds = {2130968987};
}
