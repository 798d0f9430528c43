/*
 * Renders a loaded Audience Network native ad into a NativeAdLayout and records that layout in the
 * AdManager. onAdLoaded inflates the ad view, stores it as adContainer, fills its text fields from
 * the ad and registers it for interaction. onError instead builds an AdMob native loader whose
 * result goes to a SharedCallback with the frame layout.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import androidx.privacysandbox.ads.adservices.java.internal.SharedCallback
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R

/**
 * Binds Facebook NativeAd into the layout. Load failure falls back to AdMob.
 */
class NativeAdBinder(
    private val adManager: AdManager,
    private val frameLayout: FrameLayout,
    private val adLayout: NativeAdLayout
) : NativeAdListener {

    override fun onAdLoaded(ad: Ad) {
        // Returns early when no native ad is stored, or when the callback belongs to a different
        // ad than adManager.nativeAd, so a stale load never draws into the layout.
        val nativeAd = adManager.nativeAd ?: return
        if (nativeAd !== ad) return
        // Removes any earlier view registration before the views are bound again for this ad.
        nativeAd.unregisterView()

        adManager.nativeAdLayout = adLayout
        val activity = adManager.activity
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is false, so the view is added only once, explicitly, a few lines below.
        val adView = inflater.inflate(R.layout.native_ad_layout, adManager.nativeAdLayout, false)
        adManager.adContainer = adView as LinearLayout
        adManager.nativeAdLayout!!.addView(adManager.adContainer)

        val adChoicesContainer = adManager.adContainer!!.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, nativeAd, adManager.nativeAdLayout)
        // Clearing the container first stops repeated loads from stacking AdChoices views; the
        // options view is inserted at index 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val adIcon = adManager.adContainer!!.findViewById<MediaView>(R.id.native_ad_icon)
        val adTitle = adManager.adContainer!!.findViewById<TextView>(R.id.native_ad_title)
        val adMedia = adManager.adContainer!!.findViewById<MediaView>(R.id.native_ad_media)
        val adSocialContext = adManager.adContainer!!.findViewById<TextView>(R.id.native_ad_social_context)
        val adBody = adManager.adContainer!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adManager.adContainer!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val adCallToAction = adManager.adContainer!!.findViewById<Button>(R.id.native_ad_call_to_action)

        adTitle.text = nativeAd.advertiserName
        adBody.text = nativeAd.adBodyText
        adSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        adCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        adCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register views for click accounting
        val clickableViews = java.util.ArrayList<View>().apply {
            add(adTitle); add(adCallToAction)
        }
        // The whole container is passed as the ad view and adMedia and adIcon as its media and
        // icon views. Clicks count only on the title and the button.
        nativeAd.registerViewForInteraction(adManager.adContainer, adMedia, adIcon, clickableViews)
    }

    override fun onError(ad: Ad, adError: AdError) {
        // No fallback request is made while isLoading is true.
        if (!adManager.isLoading) {
            val context = adManager.activity
            val builder = AdLoader.Builder(context, context.getString(R.string.admob_ad_unit_id_native_id))
            builder.forNativeAd(SharedCallback(9, adManager, frameLayout))
            val admobNativeAd = builder.withAdListener(AdLoadFailureListener()).build()
            admobNativeAd.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
    override fun onMediaDownloaded(ad: Ad) {}
}
