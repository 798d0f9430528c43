/*
 * Drives the consent flow after the info update. Success loads a form when one is available, and a
 * loaded form leads to loadAndShowConsentFormIfRequired, whose dismissal goes to
 * ConsentDismissListener. A failed info update finishes the flow at once, while a failed form load
 * reloads until formRetries reaches MAX_FORM_RETRIES. State is shared only through the
 * SplashActivity: consentInformation, which AdsConsentChecker sets first, and formRetries.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.SplashActivity;

/**
 * One instance can serve all four UMP callbacks. Every path ends in onConsentFinished or in a new
 * form load, and form loads after errors are limited.
 */
public final class ConsentFlowListener
        implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
                ConsentInformation.OnConsentInfoUpdateFailureListener,
                UserMessagingPlatform.OnConsentFormLoadSuccessListener,
                UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;

    public ConsentFlowListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(
                    activity, new ConsentFlowListener(activity), new ConsentFlowListener(activity));
        } else {
            activity.onConsentFinished();
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError e) {
        Log.e("SplashActivity", "Consent info update failed: " + e.getMessage());
        activity.onConsentFinished();
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The consentForm argument is not shown. loadAndShowConsentFormIfRequired loads and shows
        // a form itself only when consent is required, and reports the result to
        // ConsentDismissListener.
        UserMessagingPlatform
                .loadAndShowConsentFormIfRequired(
                        activity, new ConsentDismissListener(activity)
                );
    }

    /**
     * Worked example with MAX_FORM_RETRIES of 2 and formRetries at 0: the first two failures
     * compare 0 and 1 and reload, and the third compares 2 and finishes. The counter still rises
     * on that last call.
     */
    @Override
    public void onConsentFormLoadFailure(FormError e) {
        Log.e("SplashActivity", "Consent form error: " + e.getMessage());
        // Tries to load the form again, up to the splash's retry limit; then the flow finishes.
        if (activity.formRetries++ < SplashActivity.MAX_FORM_RETRIES) {
            UserMessagingPlatform.loadConsentForm(
                    activity, new ConsentFlowListener(activity), new ConsentFlowListener(activity)
            );
        } else {
            activity.onConsentFinished();
        }
    }
}
