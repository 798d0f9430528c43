// Stand-in for the Google Mobile Ads SDK (AdMob): no network; loads report "no fill" unless a test queued an ad.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ArrayDeque
import java.util.Queue

internal fun postMain(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Reports completion at once with an empty status, while the real SDK first starts its
        // mediation adapters.
        postMain { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        @JvmField val NO_FILL = LoadAdError(3, "No fill.", "com.google.android.gms.ads")
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

interface MediaContent

/** Native ad loader: a load delivers the next ad a test queued in [fills]. */
class AdLoader private constructor(private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        postMain {
            val ad = fills.poll()
            if (ad == null) listener?.onAdFailedToLoad(LoadAdError.NO_FILL)
            else { onLoaded?.onNativeAdLoaded(ad); listener?.onAdLoaded() }
        }
    }

    /**
     * The context and ad unit id are never read, so every loader takes from the same fills queue.
     */
    class Builder(val context: Context, val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        fun forNativeAd(l: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = l }
        fun withAdListener(l: AdListener) = apply { listener = l }
        fun build() = AdLoader(onLoaded, listener)
    }

    companion object {
        @JvmField val fills: Queue<NativeAd> = ArrayDeque()
    }
}
