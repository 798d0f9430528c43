/*
 * Adds no state; AdSize.m returns one built on AdSize's default instance.
 */
package adconfig;

public final class AdSizeBuilder extends h1.x_2 {
    public AdSizeBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
