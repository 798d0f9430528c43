// Stub of the ad-measurement library's registry of live ad sessions.
package adregistry

import adsession.AdSession

class AdSessionRegistry {
    @JvmField
    val sessions = ArrayList<AdSession>()

    companion object {
        @JvmField
        @Volatile
        var instance: AdSessionRegistry? = AdSessionRegistry()
    }
}
