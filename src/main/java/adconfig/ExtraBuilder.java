/*
 * Adds nothing beyond handing its h1.z_2 argument to the h1.x_2 constructor.
 */
package adconfig;

public final class ExtraBuilder extends h1.x_2 {
    public ExtraBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
