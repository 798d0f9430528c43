/*
 * Has no state of its own; construction only passes the given h1.z_2 up to h1.x_2.
 */
package adconfig;

public final class ShareBuilder extends h1.x_2 {
    public ShareBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
