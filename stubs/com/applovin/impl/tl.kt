// Stand-in for AppLovin's SDK core: holds only the ads a caller hands it (none by default).
package com.applovin.impl

import com.applovin.impl.sdk.ad.AppLovinAdImpl

class tl {
    @JvmField val ads = ArrayList<AppLovinAdImpl>()
}
