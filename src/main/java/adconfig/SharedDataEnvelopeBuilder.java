/*
 * h1.x_2 subclass whose one constructor passes its default instance straight up.
 */
package adconfig;

public final class SharedDataEnvelopeBuilder extends h1.x_2 {
    public SharedDataEnvelopeBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
