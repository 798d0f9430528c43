/*
 * Holds the ad objects and views that the listener classes share, and starts interstitial loads
 * from two ad networks. Each load method runs only while isLoading is false. Results arrive
 * through callbacks that write back into this object's fields, and every dismissal reaches the app
 * through the shared dismissListener.
 */
package app.ads

import android.app.Activity
import android.widget.LinearLayout
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R

class AdManager(context: Activity) {

    /**
     * InterstitialLoadCallback sets this when a load succeeds, and InterstitialContentCallback
     * sets it back to null after dismissal.
     */
    var interstitialAd: InterstitialAd? = null
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    var nativeAd: NativeAd? = null
    var nativeAdLayout: NativeAdLayout? = null
    var adContainer: LinearLayout? = null
    val activity = context
    var isLoading = false

    fun loadInterstitialAd() {
        if (!isLoading) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                activity.getString(R.string.admob_ad_unit_id_interstitial_id),
                adRequest,
                InterstitialLoadCallback(this)
            )
        }
    }

    fun loadFacebookInterstitialAd() {
        if (!isLoading) {
            // Every call creates a new instance, which replaces any earlier one.
            facebookInterstitialAd = com.facebook.ads.InterstitialAd(
                activity,
                activity.getString(R.string.fb_ads_id_interstitial_id)
            )
            val interstitialAdListener = FacebookInterstitialListener(this)
            val loadAdConfig = facebookInterstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build()
            facebookInterstitialAd!!.loadAd(loadAdConfig)
        }
    }

    companion object {
        /**
         * Belongs to the companion, so it is shared by all AdManager instances; whichever caller
         * set it last receives proceed from every dismissal path.
         */
        var dismissListener: ActionCallback? = null
    }
}
