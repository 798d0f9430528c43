// Stub of a message's unknown-field set; f is the shared empty set.
package h1;

public final class e0_2 {
    public static final e0_2 f = new e0_2();
}
