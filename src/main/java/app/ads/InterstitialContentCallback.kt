/*
 * InterstitialLoadCallback attaches this to each loaded AdMob interstitial. Both dismissal and a
 * failure to show let the app flow continue through the shared dismissListener.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Clears the shown interstitial and notifies the dismiss listener.
 */
class InterstitialContentCallback(private val adManager: AdManager) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        adManager.interstitialAd = null
        AdManager.dismissListener?.proceed()
    }

    /**
     * The ad is not cleared here, so interstitialAd still refers to the ad that failed to show.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdManager.dismissListener?.proceed()
    }

    override fun onAdShowedFullScreenContent() {}
    override fun onAdImpression() {}
    override fun onAdClicked() {}
}
