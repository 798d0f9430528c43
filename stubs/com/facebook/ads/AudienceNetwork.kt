// Stand-in for Meta Audience Network ads: no network; a load takes the next ad a test queued in the class's `fills`, else reports "no fill".
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayDeque
import java.util.Queue

private fun post(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField val NO_FILL = AdError(1001, "No Fill")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

interface Ad {
    class LoadAdConfig<L : AdListener>(val listener: L?)
    class LoadConfigBuilder<L : AdListener> {
        private var listener: L? = null
        fun withAdListener(l: L) = apply { listener = l }
        fun build() = LoadAdConfig(listener)
    }
}

class InterstitialAd(val context: Context, val placementId: String) : Ad {
    var isAdLoaded = false
        private set
    var isDestroyed = false
        private set

    fun buildLoadAdConfig() = Ad.LoadConfigBuilder<InterstitialAdListener>()

    fun loadAd(config: Ad.LoadAdConfig<InterstitialAdListener>) {
        post {
            isAdLoaded = fills.poll() != null
            if (isAdLoaded) config.listener?.onAdLoaded(this) else config.listener?.onError(this, AdError.NO_FILL)
        }
    }

    fun destroy() {
        isDestroyed = true
    }

    companion object {
        @JvmField val fills: Queue<InterstitialAd> = ArrayDeque()
    }
}

/** A loaded ad takes the assets of the ad a test queued in [fills]. */
class NativeAd(val context: Context, val placementId: String) : Ad {
    var advertiserName: String? = null
    var adBodyText: String? = null
    var adSocialContext: String? = null
    var adCallToAction: String? = null
    var sponsoredTranslation: String? = null
    var registeredView: View? = null
        private set

    fun hasCallToAction() = adCallToAction != null

    fun buildLoadAdConfig() = Ad.LoadConfigBuilder<NativeAdListener>()

    /**
     * A loaded ad never gets onMediaDownloaded here, which Audience Network calls once the ad's
     * media is ready.
     */
    fun loadAd(config: Ad.LoadAdConfig<NativeAdListener>) {
        post {
            val f = fills.poll()
            if (f == null) config.listener?.onError(this, AdError.NO_FILL)
            else {
                advertiserName = f.advertiserName; adBodyText = f.adBodyText; adSocialContext = f.adSocialContext
                adCallToAction = f.adCallToAction; sponsoredTranslation = f.sponsoredTranslation
                config.listener?.onAdLoaded(this)
            }
        }
    }

    /**
     * Only keeps the view: the mediaView, iconView and clickableViews are ignored and no click or
     * impression callback ever fires here, while Audience Network's own method wires the clickable
     * views and logs impressions.
     */
    fun registerViewForInteraction(view: View?, mediaView: MediaView?, iconView: MediaView?, clickableViews: List<View>?) {
        registeredView = view
    }

    fun unregisterView() {
        registeredView = null
    }

    companion object {
        @JvmField val fills: Queue<NativeAd> = ArrayDeque()
    }
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class AdOptionsView(context: Context, val nativeAd: NativeAd?, val nativeAdLayout: NativeAdLayout?) : FrameLayout(context)
