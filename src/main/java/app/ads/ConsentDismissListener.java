package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.SplashActivity;

/**
 * Handles the form closing. An error starts a new form load, up to the splash's retry limit, and
 * a clean dismissal finishes the consent flow.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity2;

    public ConsentDismissListener(SplashActivity activity) {
        this.activity2 = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError e) {
        // A null error means the form closed normally.
        if (e != null) {
            Log.e("SplashActivity", "Consent form error: " + e.getMessage());
            if (activity2.formRetries++ < SplashActivity.MAX_FORM_RETRIES) {
                UserMessagingPlatform.loadConsentForm(activity2,
                        new ConsentFlowListener(activity2),
                        new ConsentFlowListener(activity2));
            } else {
                activity2.onConsentFinished();
            }
        } else {
            Log.d("SplashActivity", "Consent gathered");
            activity2.onConsentFinished();
        }
    }
}
