/*
 * Robolectric tests follow SplashActivity from launch to its single start of MainActivity, through
 * consent, the interstitial and the three-second fallback, and check the app-open ad held by
 * BoosterApplication. reset gives each test a fixed ANDROID_ID and empties the static store, ad
 * fill queues and consent platform. assertOpensMainOnce takes started intents off the shadow's
 * queue, so a null second read shows that nothing else was started.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import billing.PlayStore
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun reset() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        PlayStore.reset()
        InterstitialAd.fills.clear()
        MaxAppOpenAd.fills.clear()
        UserMessagingPlatform.reset()
    }

    private fun launch(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun assertOpensMainOnce(splash: SplashActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    /**
     * With consent required, the form is shown once before anything starts; three seconds on, the
     * filled interstitial is shown once and main opens, and five more seconds start nothing else.
     */
    @Test
    fun nonSubscriberGoesThroughConsentAndTheInterstitialToTheMainScreenOnce() {
        UserMessagingPlatform.consentRequired = true
        val ad = InterstitialAd().also { InterstitialAd.fills.add(it) }
        val splash = launch()
        assertNotNull(splash.consentInformation)
        assertEquals(1, UserMessagingPlatform.formsShown)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, ad.shows)
        assertOpensMainOnce(splash)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /**
     * Only create runs, and the looper is stepped one task at a time so each re-armed error meets
     * the next form load or dismissal. A non-null adManager after 40 steps shows that the consent
     * step ended and start-up went on.
     */
    @Test
    fun consentFormErrorsThatKeepComingEndTheConsentStep() {
        for (offline in listOf(true, false)) {
            UserMessagingPlatform.reset()
            UserMessagingPlatform.consentRequired = true
            val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
            // The error hooks are one-shot, so each step sets them again: every form load, or every shown form, fails.
            repeat(40) {
                if (offline) UserMessagingPlatform.loadError = FormError(2, "offline")
                else UserMessagingPlatform.dismissError = FormError(1, "form error")
                shadowOf(Looper.getMainLooper()).runOneTask()
            }
            assertNotNull(splash.adManager)
        }
    }

    /**
     * The fallback fires at 3000 ms: nothing has started at 2900, and main opens after 100 more.
     */
    @Test
    fun withoutAnAdTheMainScreenOpensAfterThreeSeconds() {
        val splash = launch()
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertOpensMainOnce(splash)
    }

    /**
     * A stored purchase leaves consentInformation and adManager unset and opens main straight
     * away.
     */
    @Test
    fun subscriberSkipsConsentAndAds() {
        PlayStore.addPurchase("superenhancer", "subs")
        val splash = launch()
        assertNull(splash.consentInformation)
        assertNull(splash.adManager)
        assertOpensMainOnce(splash)
    }

    /**
     * The app-open ad is filled and ready, but onStart before the SDK is initialised shows
     * nothing. After initialisation, starting any activity brings the process to the foreground,
     * and the ad is shown once.
     */
    @Test
    fun appOpenAdShowsOnAForegroundStartOnceTheSdkIsUp() {
        val app = RuntimeEnvironment.getApplication() as BoosterApplication
        // A device starts the manifest's providers with the process; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        MaxAppOpenAd.fills.add(object : MaxAd {})
        ShadowLooper.idleMainLooper()
        val ad = app.appOpenAdManager.appOpenAd
        assertTrue(ad.isReady)
        app.appOpenAdManager.onStart()
        assertEquals(0, ad.shows)
        AppLovinSdk.initializeSdk(app) {}
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(Activity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(1, ad.shows)
    }
}
