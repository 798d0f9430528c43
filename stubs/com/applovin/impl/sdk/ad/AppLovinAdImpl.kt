// Stand-in for AppLovin's ad object: an ad under a key for a zone, looked up in the SDK core.
package com.applovin.impl.sdk.ad

import com.applovin.impl.tl

class AppLovinAdImpl(val key: String, val zoneId: String) {
    companion object {
        @JvmStatic
        fun b(key: String, zoneId: String, sdk: tl): AppLovinAdImpl? =
            sdk.ads.firstOrNull { it.key == key && it.zoneId == zoneId }
    }
}
