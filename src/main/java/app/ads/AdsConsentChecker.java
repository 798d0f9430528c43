/*
 * Runs the splash screen's consent step: a toggle callback either lets the SplashActivity proceed
 * directly or starts a User Messaging Platform consent-info update. The update stores its
 * ConsentInformation on the activity, where ConsentFlowListener reads it later. Success and
 * failure go to two separate ConsentFlowListener instances, and they end in a consent form or in
 * onConsentFinished. In debug builds an upper-case MD5 hash of the device's ANDROID_ID is also
 * registered as a test device.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.SplashActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AdsConsentChecker implements ToggleCallback, ActionCallback {
    public final SplashActivity activity;

    public AdsConsentChecker(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A true flag skips consent and proceeds at once; false runs the consent request, whose paths
     * end in onConsentFinished rather than proceed.
     */
    @Override
    public void onToggle(boolean isUnlimitedAll) {
        if (isUnlimitedAll) {
            activity.proceed();
        } else {
            requestConsent();
        }
    }

    /**
     * The ActionCallback path proceeds with no consent request at all.
     */
    @Override
    public void proceed() {
        activity.proceed();
    }

    private void requestConsent() {
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // Debug builds alone force the EEA debug geography, for this device's hashed id.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(getDeviceId())
                    .build();
            paramsBuilder.setConsentDebugSettings(debugSettings);
        }
        ConsentRequestParameters params = paramsBuilder.build();

        // Must be assigned before requestConsentInfoUpdate, because
        // ConsentFlowListener.onConsentInfoUpdateSuccess reads activity.consentInformation when
        // the update completes.
        activity.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        activity.consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentFlowListener(activity),
                new ConsentFlowListener(activity)
        );

        // The update completes asynchronously, so this check sees consent state kept from earlier
        // runs. When ads are already allowed the splash continues at once, and the listeners may
        // still reach onConsentFinished again later.
        if (activity.consentInformation.canRequestAds()) {
            activity.onConsentFinished();
        }
    }

    // Upper-case MD5 hex of the device's ANDROID_ID, or "" without MD5
    private String getDeviceId() {
        String deviceId = Settings.Secure.getString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID
        );

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(deviceId.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF keeps negative bytes positive, so byte -1 gives "ff" rather
                // than "ffffffff". Padding turns 0x0A into "0a", so the 16 digest bytes always
                // yield 32 characters.
                String hex = Integer.toHexString(0xFF & b);
                while (hex.length() < 2) hex = "0" + hex;
                hexString.append(hex);
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Log.e("SplashActivity", "MD5 algorithm not found", e);
            return "";
        }
    }
}
