/*
 * Message type pairing a SharedData field and a Payload field, both null in a new instance until
 * assigned. The default instance is built once when the class loads and is returned for the
 * default-instance case of m(int). The same method also supplies new instances,
 * SharedDataEnvelopeBuilder objects and a lazily created shared parser.
 */
package adconfig;

public final class SharedDataEnvelope extends h1.z_2 {
    public static final SharedDataEnvelope DEFAULT_INSTANCE;
    public static volatile h1.y_2 PARSER;
    public Payload payload_;
    public SharedData sharedData_;

    static {
        SharedDataEnvelope sharedDataEnvelope = new SharedDataEnvelope();
        DEFAULT_INSTANCE = sharedDataEnvelope;
        h1.z_2.z(SharedDataEnvelope.class, sharedDataEnvelope);
    }

    // Operations by ordinal: init check, memoize, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int args) {
        switch (s.c.b(args)) {
            case 0: return (byte)1;
            case 1: return null;
            // Names are given with sharedData_ first and payload_ second, the reverse of the field
            // declaration order.
            case 2: return new h1.f0_2(DEFAULT_INSTANCE, "", new Object[]{"sharedData_", "payload_"});
            case 3: return new SharedDataEnvelope();
            case 4: return new SharedDataEnvelopeBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                h1.y_2 parser = PARSER;
                if (parser == null) {
                    synchronized (SharedDataEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new h1.y_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default: throw new UnsupportedOperationException();
        }
    }
}
