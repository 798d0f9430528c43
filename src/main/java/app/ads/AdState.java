/*
 * Holds the banner ad view and an ads-enabled flag as shared static state.
 */
package app.ads;

import com.applovin.mediation.ads.MaxAdView;

public abstract class AdState {
    public static MaxAdView bannerAd;
    public static boolean adsEnabled;
}
