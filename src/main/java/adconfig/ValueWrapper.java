package adconfig;

/**
 * Message type whose field data mixes two names, value_ and valueCase_, with five class objects,
 * all passed together to h1.f0_2. The five are ValueMessage, ValueEntry, ValueItem, ValueData and
 * ValueContent. Like the other message types here, it builds one default instance at class load.
 * m(int) returns that default, new instances, MessageBuilder objects or a lazily made parser.
 */
public final class ValueWrapper extends h1.z_2 {
    public static final ValueWrapper DEFAULT_INSTANCE;
    public static volatile h1.y_2 PARSER;

    static {
        ValueWrapper valueWrapper = new ValueWrapper();
        DEFAULT_INSTANCE = valueWrapper;
        h1.z_2.z(ValueWrapper.class, valueWrapper);
    }

    // Operations by ordinal: init check, memoize, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int args) {
        switch (s.c.b(args)) {
            case 0: return (byte)1;
            case 1: return null;
            case 2: return new h1.f0_2(DEFAULT_INSTANCE, "", new Object[]{"value_", "valueCase_", ValueMessage.class, ValueEntry.class, ValueItem.class, ValueData.class, ValueContent.class});
            case 3: return new ValueWrapper();
            case 4: return new MessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                h1.y_2 parser = PARSER;
                if (parser == null) {
                    synchronized (ValueWrapper.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Created only when the second check under the ValueWrapper lock still
                            // sees null.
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
