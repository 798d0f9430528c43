// Stub of the billing result: b the response code, a the debug message.
package j;

public final class d_2 {
    public final int b;
    public final String a;

    public d_2(int b, String a) {
        this.b = b;
        this.a = a;
    }
}
