/*
 * Final class with an empty body, so it has no state or behavior.
 */
package adconfig;

public final class SharedData {
}
