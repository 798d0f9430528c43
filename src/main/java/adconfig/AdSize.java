/*
 * Message type listing width_ and height_ as its field names, with a single default instance made
 * when the class loads. m(int) answers each supported case with a fixed value or a fresh object,
 * and its builder case wraps the default in an AdSizeBuilder. Any other case code throws.
 */
package adconfig;

public final class AdSize extends h1.z_2 {
    public static final AdSize DEFAULT_INSTANCE;
    public static volatile h1.y_2 PARSER;

    static {
        // Built before DEFAULT_INSTANCE is assigned and passed on, so the default exists before
        // any call to m can return it.
        AdSize adSize = new AdSize();
        DEFAULT_INSTANCE = adSize;
        h1.z_2.z(AdSize.class, adSize);
    }

    // Operations by ordinal: init check, memoize, message info, new instance, builder, default instance, parser.
    @Override
    public final Object m(int args) {
        switch (s.c.b(args)) {
            case 0: return (byte)1;
            case 1: return null;
            case 2: return new h1.f0_2(DEFAULT_INSTANCE, "", new Object[]{"width_", "height_"});
            case 3: return new AdSize();
            case 4: return new AdSizeBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                h1.y_2 parser = PARSER;
                if (parser == null) {
                    synchronized (AdSize.class) {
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
