/*
 * Subclass of h1.x_2 that only passes its default instance to the parent constructor.
 */
package adconfig;

public final class MessageBuilder extends h1.x_2 {
    public MessageBuilder(h1.z_2 defaultInstance) {
        super(defaultInstance);
    }
}
