// Stub of a lite message base: keeps each message type's default instance; messages answer through m(op).
package h1;

import java.util.concurrent.ConcurrentHashMap;

public abstract class z_2 {
    private static final ConcurrentHashMap<Class<?>, z_2> DEFAULTS = new ConcurrentHashMap<>();

    public static void z(Class<?> type, z_2 defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    public abstract Object m(int op);
}
