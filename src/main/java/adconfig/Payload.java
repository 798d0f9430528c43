/*
 * Empty final class that declares no members of any kind.
 */
package adconfig;

public final class Payload {
}
