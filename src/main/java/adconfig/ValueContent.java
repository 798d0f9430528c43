/*
 * An empty final type, with no fields or methods.
 */
package adconfig;

public final class ValueContent {
}
