/*
 * Empty final class with no fields, constructors or methods.
 */
package adconfig;

public final class Config {
}
