// Stand-in for the AppLovin SDK: no network; initializeSdk marks the app's SDK initialized and calls back on the main thread.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.WeakHashMap

class AppLovinSdkConfiguration

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null
    var isInitialized = false
        private set

    fun interface SdkInitializationListener {
        fun onSdkInitialized(config: AppLovinSdkConfiguration)
    }

    companion object {
        private val sdks = WeakHashMap<Context, AppLovinSdk>()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = sdks.getOrPut(context.applicationContext) { AppLovinSdk() }

        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener) {
            val sdk = getInstance(context)
            Handler(Looper.getMainLooper()).post {
                sdk.isInitialized = true
                listener.onSdkInitialized(AppLovinSdkConfiguration())
            }
        }
    }
}
