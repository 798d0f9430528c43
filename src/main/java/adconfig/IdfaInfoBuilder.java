/*
 * Adds no state; IdfaInfo.m creates one around IdfaInfo's default instance.
 */
package adconfig;

public final class IdfaInfoBuilder extends h1.x_2 {
    public IdfaInfoBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
