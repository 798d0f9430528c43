/*
 * A thin h1.x_2 subclass whose constructor just forwards the h1.z_2 argument.
 */
package adconfig;

public final class FlagsBuilder extends h1.x_2 {
    public FlagsBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
