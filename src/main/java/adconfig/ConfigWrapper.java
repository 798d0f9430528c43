/*
 * Keeps the Config given at construction in a final field, which never changes afterwards.
 */
package adconfig;

public final class ConfigWrapper {
    public final Config config;

    public ConfigWrapper(Config configVal) {
        this.config = configVal;
    }
}
