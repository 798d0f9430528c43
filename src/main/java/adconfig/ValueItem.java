/*
 * Declares a final type named ValueItem with no members.
 */
package adconfig;

public final class ValueItem {
}
