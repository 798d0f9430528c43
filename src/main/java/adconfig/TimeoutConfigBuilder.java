/*
 * Adds no state; TimeoutConfig.m creates one around TimeoutConfig's default instance.
 */
package adconfig;

public final class TimeoutConfigBuilder extends h1.x_2 {
    public TimeoutConfigBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
