package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.SubscriptionManager;
import com.google.android.ump.ConsentInformation;

import app.ads.AdManager;
import app.ads.AdsConsentChecker;
import app.ads.SplashAdInitListener;

/**
 * Launcher: subscribers go straight on, everyone else through consent and Mobile Ads; the main
 * screen opens once.
 */
public class SplashActivity extends Activity {
    public ConsentInformation consentInformation;
    public final ConsentState consentState = new ConsentState();
    public AdManager adManager;
    public final AdsConsentChecker adsConsentChecker = new AdsConsentChecker(this);
    /**
     * Main-looper handler; all its posts are dropped when the main screen opens.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private boolean adsStarted;
    /** Consent form loads after an error; past MAX_FORM_RETRIES the consent flow finishes. */
    public int formRetries;
    public static final int MAX_FORM_RETRIES = 3;

    /** isReady turns true once the main screen has been opened. */
    public static final class ConsentState {
        public boolean isReady;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SubscriptionManager(this).checkSubscription(adsConsentChecker);
    }

    public void onConsentFinished() {
        // Both the early canRequestAds check and the update callback land here; ads start once.
        if (adsStarted) return;
        adsStarted = true;
        MobileAds.initialize(this, new SplashAdInitListener(this));
    }

    public void proceed() {
        InterstitialAd ad = adManager == null ? null : adManager.getInterstitialAd();
        // The interstitial shows at most once and only before the main screen has opened.
        if (ad != null && !consentState.isReady) {
            // Cleared before showing, so the proceed that follows its dismissal opens the main screen.
            adManager.setInterstitialAd(null);
            ad.show(this);
        } else {
            openMainScreen();
        }
    }

    public void openMainScreen() {
        // Guarded so repeated proceed calls open MainActivity only once.
        if (consentState.isReady) return;
        consentState.isReady = true;
        // Pending posts are removed so no delayed step runs after the switch.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
