package app.ads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.SplashActivity

/**
 * Continues the splash flow once the Mobile Ads SDK has finished initializing.
 * If the consent state is ready the main screen opens directly; otherwise an
 * interstitial is loaded and the flow goes on after dismissal or a 3s delay.
 */
class SplashAdInitListener(private val activity: SplashActivity) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("SplashActivity", "MobileAds SDK initialized")

        // When consent is already ready, the main screen opens at once, with no interstitial,
        // dismiss listener or delayed task set up.
        if (activity.consentState.isReady) {
            activity.openMainScreen()
            return
        }

        // The manager is stored on the activity so later steps reach this same instance and the ad
        // it loads.
        val adMgr = AdManager(activity)
        activity.adManager = adMgr
        adMgr.loadInterstitialAd()

        // Both the dismiss listener and the delayed task below call proceed on this same
        // object.
        val consentFlow = activity.adsConsentChecker

        // Continue the flow once the interstitial is dismissed
        AdManager.dismissListener = ActionCallback { consentFlow.proceed() }

        // Continue the flow after 3 seconds
        activity.handler.postDelayed({ consentFlow.proceed() }, 3000L)
    }
}
