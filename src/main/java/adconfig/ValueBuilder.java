/*
 * Adds no fields; its constructor only forwards the h1.z_2 argument to h1.x_2.
 */
package adconfig;

public final class ValueBuilder extends h1.x_2 {
    public ValueBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
