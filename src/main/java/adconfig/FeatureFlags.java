/*
 * Message type for three flag names, openglGpuEnabled_, opportunityIdPlacementValidation_ and
 * boldSdkNextSessionEnabled_, which are passed to h1.f0_2 in that order. The class initializer
 * creates the one default instance. m(int) returns that instance directly, wraps it in a
 * MessageBuilder, or pairs it with the field names, and lazily makes the shared parser.
 */
package adconfig;

public final class FeatureFlags extends h1.z_2 {
    public static final FeatureFlags DEFAULT_INSTANCE;
    public static volatile h1.y_2 PARSER;

    static {
        FeatureFlags featureFlags = new FeatureFlags();
        DEFAULT_INSTANCE = featureFlags;
        h1.z_2.z(FeatureFlags.class, featureFlags);
    }

    // Operations by ordinal: init check, memoize, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int args) {
        switch (s.c.b(args)) {
            case 0: return (byte)1;
            case 1: return null;
            case 2: return new h1.f0_2(DEFAULT_INSTANCE, "", new Object[]{"openglGpuEnabled_", "opportunityIdPlacementValidation_", "boldSdkNextSessionEnabled_"});
            case 3: return new FeatureFlags();
            case 4: return new MessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                h1.y_2 parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureFlags.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new h1.y_2();
                            // Assigned only while holding the FeatureFlags class lock, so two
                            // racing callers cannot both create a parser.
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default: throw new UnsupportedOperationException();
        }
    }
}
