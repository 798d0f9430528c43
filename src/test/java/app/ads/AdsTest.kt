/*
 * Robolectric tests of the main screen's ad flow, run against stub SDK classes that serve ads only
 * from their static fills lists. They cover MAX startup and the restart after an interstitial is
 * hidden, and a subscriber that requests nothing. They also cover Audience Network to AdMob
 * fallbacks for interstitial and native ads, and a follow-up action that runs after both a
 * dismissal and a failed show.
 */
package app.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import billing.PlayStore
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.facebook.ads.InterstitialAd as FanInterstitialAd
import com.facebook.ads.NativeAd as FanNativeAd
import com.google.android.gms.ads.nativead.NativeAd as AdMobNativeAd

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * setup takes the activity through create, start and resume, and idle then lets the ad work it
     * posted finish.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @After
    fun clear() {
        // The fills, dismiss listener, banner and PlayStore are static. Without this reset, one
        // test's ads or purchases would leak into the next.
        listOf(MaxInterstitialAd.fills, MaxAdView.fills, FanInterstitialAd.fills, FanNativeAd.fills, InterstitialAd.fills, AdLoader.fills).forEach { it.clear() }
        AdManager.dismissListener = null
        AdState.bannerAd = null
        PlayStore.reset()
    }

    @Test
    fun mainScreenStartsMaxThenShowsReadyInterstitialAndRestartsAfterIt() {
        MaxInterstitialAd.fills.add(object : MaxAd {})
        val a = main()
        assertTrue(AppLovinSdk.getInstance(a).isInitialized)
        assertEquals("max", AppLovinSdk.getInstance(a).mediationProvider)
        val ad = a.interstitialAd!!
        assertTrue(ad.isReady)
        assertTrue(ad.listener is MainAdListener)
        val banner = AdState.bannerAd!!
        assertSame(banner, a.findViewById<ViewGroup>(R.id.banner_ad_container).getChildAt(0))
        // Two seconds of simulated time is enough for the delayed show to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, ad.shows)
        // hidden: the SDK start runs again with a new interstitial and banner
        assertNotSame(ad, a.interstitialAd)
        assertNotSame(banner, AdState.bannerAd)
        assertSame(AdState.bannerAd, a.findViewById<ViewGroup>(R.id.banner_ad_container).getChildAt(0))
    }

    @Test
    fun unfilledInterstitialIsNotShown() {
        val a = main()
        val ad = a.interstitialAd!!
        // With no fill, the interstitial never becomes ready, so it is never shown or replaced.
        assertFalse(ad.isReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, ad.shows)
        assertSame(ad, a.interstitialAd)
    }

    @Test
    fun subscriberSendsNoAdRequests() {
        // A stored superenhancer subs purchase makes the subscription check report true.
        PlayStore.addPurchase("superenhancer", "subs")
        val a = main()
        val m = a.adManager!!
        assertTrue(m.isLoading)
        // The purchase query answers after onCreate's initAds; the banner it placed stays hidden, and a
        // later initAds (after a hidden ad) starts nothing.
        assertEquals(View.GONE, AdState.bannerAd!!.visibility)
        val interstitial = a.interstitialAd
        a.initAds()
        idle()
        assertSame(interstitial, a.interstitialAd)
        // Each list gets one fill. After the loads and the exit dialog, all four still hold it,
        // which shows that no request took an ad.
        FanInterstitialAd.fills.add(FanInterstitialAd(a, "t"))
        InterstitialAd.fills.add(InterstitialAd())
        FanNativeAd.fills.add(FanNativeAd(a, "t"))
        AdLoader.fills.add(AdMobNativeAd())
        m.loadFacebookInterstitialAd()
        m.loadInterstitialAd()
        a.onBackPressed()
        val d = a.exitDialog!!
        // For a subscriber, an Audience Network native error must not fall back to an AdMob
        // request.
        NativeAdBinder(m, d.findViewById(R.id.native_ad_container), d.findViewById(R.id.native_ad_layout))
            .onError(FanNativeAd(a, "t"), com.facebook.ads.AdError.NO_FILL)
        idle()
        assertNull(m.facebookInterstitialAd)
        assertNull(m.nativeAd)
        listOf(FanInterstitialAd.fills, InterstitialAd.fills, FanNativeAd.fills, AdLoader.fills).forEach { assertEquals(1, it.size) }
    }

    @Test
    fun audienceNetworkInterstitialFallsBackToAdMobOnError() {
        val m = main().adManager!!
        FanInterstitialAd.fills.add(FanInterstitialAd(m.activity, "t"))
        val admob = InterstitialAd()
        InterstitialAd.fills.add(admob)
        // The first load takes the only Audience Network fill and succeeds without touching AdMob.
        m.loadFacebookInterstitialAd()
        idle()
        assertTrue(m.facebookInterstitialAd!!.isAdLoaded)
        assertNull(m.interstitialAd)
        // The second load finds no Audience Network fill, errors, and falls back to the queued
        // AdMob ad.
        m.loadFacebookInterstitialAd()
        idle()
        assertSame(admob, m.interstitialAd)
    }

    @Test
    fun dismissalClearsTheInterstitialAndAFailedShowStillRunsDismissListener() {
        val a = main()
        val m = a.adManager!!
        val broken = InterstitialAd().apply { showError = AdError(0, "Ad not ready", "test") }
        // The working ad is queued first and served by the first load, and broken is served by the
        // second load.
        InterstitialAd.fills.addAll(listOf(InterstitialAd(), broken))
        m.loadInterstitialAd()
        idle()
        a.onSupportButtonClick(View(a))
        idle()
        assertNull(m.interstitialAd)
        shadowOf(a).nextStartedActivity
        m.loadInterstitialAd()
        idle()
        a.onSupportButtonClick(View(a))
        // A failed show starts nothing at once; the follow-up runs only after the looper is idled.
        assertNull(shadowOf(a).nextStartedActivity)
        idle()
        assertEquals(1, broken.shows)
        // The failed show still ends in the same chooser launch that a normal dismissal gives.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun exitDialogBindsAudienceNetworkNativeAd() {
        val a = main()
        FanNativeAd.fills.add(FanNativeAd(a, "t").apply {
            advertiserName = "Acme"; adBodyText = "Louder"; adSocialContext = "1k"; sponsoredTranslation = "Sponsored"
        })
        a.onBackPressed()
        idle()
        val d = a.exitDialog!!
        val layout = d.findViewById<NativeAdLayout>(R.id.native_ad_layout)
        assertEquals("Acme", layout.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("Louder", layout.findViewById<TextView>(R.id.native_ad_body).text.toString())
        assertEquals("Sponsored", layout.findViewById<TextView>(R.id.native_ad_sponsored_label).text.toString())
        // The fill sets no call-to-action text, and the button is expected to be invisible.
        assertEquals(View.INVISIBLE, layout.findViewById<Button>(R.id.native_ad_call_to_action).visibility)
        assertTrue(layout.findViewById<LinearLayout>(R.id.ad_choices_container).getChildAt(0) is AdOptionsView)
        assertSame(a.adManager!!.adContainer, a.adManager!!.nativeAd!!.registeredView)
        // The AdMob container stays empty once the Audience Network ad is bound.
        assertEquals(0, d.findViewById<FrameLayout>(R.id.native_ad_container).childCount)
    }

    @Test
    fun audienceNetworkNativeErrorFallsBackToAdMobNative() {
        val a = main()
        val ad = AdMobNativeAd().apply { headline = "Boost"; body = "Louder"; callToAction = "Install"; starRating = 4.5 }
        AdLoader.fills.add(ad)
        a.onBackPressed()
        idle()
        val v = a.exitDialog!!.findViewById<FrameLayout>(R.id.native_ad_container).getChildAt(0) as NativeAdView
        assertSame(ad, v.ad)
        assertEquals("Boost", (v.headlineView as TextView).text.toString())
        assertEquals("Install", (v.callToActionView as Button).text.toString())
        assertEquals(4.5f, (v.starRatingView as RatingBar).rating, 0f)
        // The ad sets no icon, so the icon view is expected gone, while the price, store and
        // advertiser views are invisible.
        assertEquals(View.GONE, v.iconView!!.visibility)
        listOf(v.priceView, v.storeView, v.advertiserView).forEach { assertEquals(View.INVISIBLE, it!!.visibility) }
        // The Audience Network layout stays empty when AdMob serves the ad.
        assertEquals(0, a.exitDialog!!.findViewById<NativeAdLayout>(R.id.native_ad_layout).childCount)
    }
}
