// Stub of the ad-measurement library's device info: the UiModeManager it reads the device type from.
package uimode

import android.app.UiModeManager

object UiModeHolder {
    @JvmField
    @Volatile
    var uiModeManager: UiModeManager? = null
}
