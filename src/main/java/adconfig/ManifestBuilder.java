/*
 * Adds no fields; the one constructor forwards its h1.z_2 instance to h1.x_2.
 */
package adconfig;

public final class ManifestBuilder extends h1.x_2 {
    public ManifestBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
