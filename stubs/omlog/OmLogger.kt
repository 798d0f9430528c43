// Stub of the ad-measurement library's logger.
package omlog

import android.util.Log

object OmLogger {
    @JvmStatic
    fun error(message: String, e: Exception) {
        Log.e("OMIDLIB", message, e)
    }
}
