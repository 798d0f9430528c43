/*
 * Message type with two int fields, loadTimeoutMs_ and showTimeoutMs_, each 0 in a new instance. A
 * default instance is made once at class load. m(int) returns that default, new instances,
 * TimeoutConfigBuilder objects around it, field-name data for h1.f0_2, or the shared parser, which
 * it creates on first request.
 */
package adconfig;

public final class TimeoutConfig extends h1.z_2 {
    public static final TimeoutConfig DEFAULT_INSTANCE;
    public static volatile h1.y_2 PARSER;
    public int loadTimeoutMs_;
    public int showTimeoutMs_;

    static {
        TimeoutConfig timeoutConfig = new TimeoutConfig();
        DEFAULT_INSTANCE = timeoutConfig;
        h1.z_2.z(TimeoutConfig.class, timeoutConfig);
    }

    // Operations by ordinal: init check, memoize, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int args) {
        switch (s.c.b(args)) {
            case 0: return (byte)1;
            case 1: return null;
            case 2: return new h1.f0_2(DEFAULT_INSTANCE, "", new Object[]{"loadTimeoutMs_", "showTimeoutMs_", "getTokenTimeoutMs_"});
            case 3: return new TimeoutConfig();
            case 4: return new TimeoutConfigBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                h1.y_2 parser = PARSER;
                // Fast path: a non-null PARSER is returned without taking the TimeoutConfig class
                // lock.
                if (parser == null) {
                    synchronized (TimeoutConfig.class) {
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
