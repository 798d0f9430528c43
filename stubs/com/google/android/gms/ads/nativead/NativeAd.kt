// Stand-in for AdMob's native ad and its views: an ad holds the assets a test gives it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

open class NativeAd {
    var headline: String? = null
    var body: String? = null
    var callToAction: String? = null
    var icon: Image? = null
    var price: String? = null
    var store: String? = null
    var starRating: Double? = null
    var advertiser: String? = null
    var mediaContent: MediaContent? = null

    open class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var content: MediaContent? = null
        private set

    fun setMediaContent(mediaContent: MediaContent?) {
        content = mediaContent
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var ad: NativeAd? = null
        private set

    /**
     * Only stores the ad; the real view also registers its asset views to track clicks and
     * impressions.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}
