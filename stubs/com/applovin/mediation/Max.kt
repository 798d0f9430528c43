// Stand-in for AppLovin MAX's ad, error and listener types.
package com.applovin.mediation

interface MaxAd

class MaxError(val code: Int, val message: String) {
    companion object {
        @JvmField val NO_FILL = MaxError(204, "No Fill")
    }
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}
