// Stand-in for AppLovin MAX ads: no network; a load takes the next ad a test queued in the class's `fills`, else reports "no fill".
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import java.util.ArrayDeque
import java.util.Queue

private fun post(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

/** Loads from [fills]; every show is counted, a ready ad is displayed and then hidden (closed by the user). */
open class MaxFullscreenAd(val adUnitId: String, private val fills: Queue<MaxAd>) {
    var listener: MaxAdListener? = null
    var ad: MaxAd? = null
        private set
    var shows = 0
        private set
    val isReady get() = ad != null

    fun loadAd() {
        post {
            val a = fills.poll()
            ad = a
            if (a == null) listener?.onAdLoadFailed(adUnitId, MaxError.NO_FILL) else listener?.onAdLoaded(a)
        }
    }

    protected fun show() {
        shows++
        val a = ad ?: return
        ad = null
        post { listener?.onAdDisplayed(a); listener?.onAdHidden(a) }
    }
}

class MaxInterstitialAd(adUnitId: String, val activity: Activity) : MaxFullscreenAd(adUnitId, fills) {
    fun showAd() = show()

    companion object {
        @JvmField val fills: Queue<MaxAd> = ArrayDeque()
    }
}

class MaxAppOpenAd(adUnitId: String, val context: Context) : MaxFullscreenAd(adUnitId, fills) {
    fun showAd(placement: String) = show()

    companion object {
        @JvmField val fills: Queue<MaxAd> = ArrayDeque()
    }
}

/** A banner: loadAd takes an ad from [fills] into [ad]. */
class MaxAdView(val adUnitId: String, context: Context) : FrameLayout(context) {
    var ad: MaxAd? = null
        private set

    fun loadAd() {
        post { ad = fills.poll() }
    }

    companion object {
        @JvmField val fills: Queue<MaxAd> = ArrayDeque()
    }
}
