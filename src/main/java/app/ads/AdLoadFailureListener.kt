package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Listener for the AdMob native fallback load; a failure only reaches the base class.
 */
class AdLoadFailureListener : AdListener() {
    /**
     * Gets called when an ad fails to load.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
    }
}
