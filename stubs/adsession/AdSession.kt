// Stub of the ad-measurement library's ad session: the ad view, held weakly.
package adsession

import android.view.View
import java.lang.ref.WeakReference

class AdSession(view: View) {
    @JvmField
    val viewReference = WeakReference(view)
}
