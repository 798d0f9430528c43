/*
 * Stores a successfully loaded AdMob interstitial in the AdManager and attaches the content
 * callback that later clears it. A failed load leaves interstitialAd unchanged.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * AdMob interstitial load callback.
 */
class InterstitialLoadCallback(private val adManager: AdManager) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        adManager.interstitialAd = ad
        ad.fullScreenContentCallback = InterstitialContentCallback(adManager)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    }
}
