// Stub of a lite message's schema info: its default instance, info string and field objects.
package h1;

public final class f0_2 {
    public final z_2 a;
    public final String b;
    public final Object[] c;

    public f0_2(z_2 defaultInstance, String info, Object[] objects) {
        a = defaultInstance;
        b = info;
        c = objects;
    }
}
