// Stub of the method-op decoding: ops come numbered from 1 (0 is no op); b gives the 0-based ordinal.
package s;

public final class c {
    public static int b(int op) {
        if (op == 0) throw new NullPointerException();
        return op - 1;
    }
}
