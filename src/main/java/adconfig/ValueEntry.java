/*
 * Empty final class with no fields, constructors or methods written out.
 */
package adconfig;

public final class ValueEntry {
}
