/*
 * Holds no state of its own and only forwards the given instance upward.
 */
package adconfig;

public final class EnvelopeBuilder extends h1.x_2 {
    public EnvelopeBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
