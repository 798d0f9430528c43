// Stub of a cast helper whose target type (ProductDetails parameters) is absent here: checks nothing.
package support;

public final class Casts {
    public static void check(Object value) {
    }
}
