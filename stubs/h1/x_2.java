// Stub of a lite message builder: holds the type's default instance and a new instance to fill (op 4).
package h1;

public class x_2 {
    public final z_2 a;
    public final z_2 b;

    public x_2(z_2 defaultInstance) {
        a = defaultInstance;
        b = (z_2) defaultInstance.m(4);
    }
}
