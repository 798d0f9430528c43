/*
 * Final class that declares nothing inside its body and holds no state.
 */
package adconfig;

public final class ValueData {
}
