/*
 * Forwards Audience Network interstitial events to the AdManager that created it. Dismissal calls
 * the shared dismissListener, an error starts an AdMob interstitial load, and the other events are
 * ignored.
 */
package app.ads

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

/**
 * Facebook Audience Network interstitial listener; on error it falls back to AdMob.
 */
class FacebookInterstitialListener(private val adManager: AdManager) : InterstitialAdListener {

    override fun onInterstitialDismissed(ad: Ad) {
        // Does nothing when no listener has been set.
        AdManager.dismissListener?.proceed()
    }

    override fun onError(ad: Ad, adError: AdError) {
        adManager.loadInterstitialAd()
    }

    override fun onAdLoaded(ad: Ad) {}
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
    override fun onInterstitialDisplayed(ad: Ad) {}
}
