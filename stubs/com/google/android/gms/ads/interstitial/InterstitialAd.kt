// Stand-in for AdMob's interstitial: no network; a load delivers the next ad a test queued in `fills`, else "no fill".
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.postMain
import java.util.ArrayDeque
import java.util.Queue

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** A shown ad is closed by the user at once, or fails with [showError] when a test set one. */
open class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    @JvmField var showError: AdError? = null
    var shows = 0
        private set

    fun show(activity: Activity) {
        shows++
        postMain {
            val c = fullScreenContentCallback
            val e = showError
            if (e != null) c?.onAdFailedToShowFullScreenContent(e)
            else { c?.onAdShowedFullScreenContent(); c?.onAdImpression(); c?.onAdDismissedFullScreenContent() }
        }
    }

    companion object {
        @JvmField val fills: Queue<InterstitialAd> = ArrayDeque()

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            postMain {
                val ad = fills.poll()
                if (ad == null) callback.onAdFailedToLoad(LoadAdError.NO_FILL) else callback.onAdLoaded(ad)
            }
        }
    }
}
