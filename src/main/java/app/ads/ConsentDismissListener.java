package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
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
            // Logged and reloaded as a failed form load, under the same retry limit.
            new ConsentFlowListener(activity2).onConsentFormLoadFailure(e);
        } else {
            Log.d("SplashActivity", "Consent gathered");
            activity2.onConsentFinished();
        }
    }
}
