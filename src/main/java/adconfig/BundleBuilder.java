/*
 * Adds no fields; its constructor passes the given h1.z_2 to h1.x_2.
 */
package adconfig;

public final class BundleBuilder extends h1.x_2 {
    public BundleBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
