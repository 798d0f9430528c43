package support;

// Stub of a cast helper whose target type (ProductDetails parameters) is absent here: checks nothing.
public final class Casts {
    public static void check(Object value) {
    }
}
