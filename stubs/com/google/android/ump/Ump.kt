// Stand-in for Google's consent SDK (UMP): no network; no consent form unless a test sets the hooks on UserMessagingPlatform.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

private fun post(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

class FormError(val errorCode: Int, val message: String)

class ConsentDebugSettings private constructor() {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        /**
         * Both setters ignore their argument, so debug geography and test device ids change
         * nothing here, unlike in UMP.
         */
        fun setDebugGeography(geography: Int) = this
        fun addTestDeviceHashedId(hashedId: String) = this
        fun build() = ConsentDebugSettings()
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setConsentDebugSettings(settings: ConsentDebugSettings) = this
        fun build() = ConsentRequestParameters()
    }
}

/**
 * This form cannot be shown: it has no show method, unlike UMP's ConsentForm, whose show(activity,
 * listener) displays it.
 */
class ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

/** The consent status is kept in the app's "ump" preferences, as the SDK stores it on the device. */
class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("ump", Context.MODE_PRIVATE)
    internal var status: Int
        get() = prefs.getInt("status", UNKNOWN)
        set(v) = prefs.edit().putInt("status", v).apply()

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    /**
     * The activity and parameters are ignored; the outcome depends only on the
     * UserMessagingPlatform hooks and the stored status.
     */
    fun requestConsentInfoUpdate(activity: Activity, params: ConsentRequestParameters, onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener) {
        post {
            val e = UserMessagingPlatform.updateError
            UserMessagingPlatform.updateError = null
            if (e != null) onFailure.onConsentInfoUpdateFailure(e)
            else {
                if (status != OBTAINED) status = if (UserMessagingPlatform.consentRequired) REQUIRED else NOT_REQUIRED
                onSuccess.onConsentInfoUpdateSuccess()
            }
        }
    }

    fun isConsentFormAvailable() = UserMessagingPlatform.formAvailable || UserMessagingPlatform.consentRequired

    fun canRequestAds() = status == NOT_REQUIRED || status == OBTAINED

    internal companion object {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

object UserMessagingPlatform {
    /** Test hooks: a form exists; consent is required (shows the form); one-shot errors for the next update, form load, form dismissal. */
    @JvmField var formAvailable = false
    @JvmField var consentRequired = false
    @JvmField var updateError: FormError? = null
    @JvmField var loadError: FormError? = null
    @JvmField var dismissError: FormError? = null
    /** Forms shown to the user. */
    @JvmField var formsShown = 0

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context)

    @JvmStatic
    fun loadConsentForm(context: Context, onSuccess: OnConsentFormLoadSuccessListener, onFailure: OnConsentFormLoadFailureListener) {
        post {
            val e = loadError ?: if (getConsentInformation(context).isConsentFormAvailable()) null else FormError(3, "No available form")
            loadError = null
            if (e != null) onFailure.onConsentFormLoadFailure(e) else onSuccess.onConsentFormLoadSuccess(ConsentForm())
        }
    }

    /** A required form is shown and closed by the user at once: consent is then obtained unless [dismissError] is set. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: ConsentForm.OnConsentFormDismissedListener) {
        post {
            val info = getConsentInformation(activity)
            var e: FormError? = null
            if (info.status == ConsentInformation.REQUIRED) {
                formsShown++
                e = dismissError
                dismissError = null
                if (e == null) info.status = ConsentInformation.OBTAINED
            }
            onDismissed.onConsentFormDismissed(e)
        }
    }

    @JvmStatic
    fun reset() {
        formAvailable = false; consentRequired = false; updateError = null; loadError = null; dismissError = null; formsShown = 0
    }
}
