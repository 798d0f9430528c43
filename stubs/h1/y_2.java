// Stub of a lite message parser, one per message type.
package h1;

public class y_2 {
}
