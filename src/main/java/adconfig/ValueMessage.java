package adconfig;

/**
 * Empty final class whose body declares no fields or methods.
 */
public final class ValueMessage {
}
