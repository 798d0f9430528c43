/*
 * Passes AppLovin MAX interstitial events back to the DelayedTask's activity. Hiding the ad calls
 * initAds again, while load and display failures are only logged with the MAX error message.
 */
package org.chromium.net;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.ads.DelayedTask;

/**
 * Listens to the interstitial DelayedTask has shown; once it is hidden the ads start again.
 */
public final class InterstitialHiddenListener implements MaxAdListener {

	public final int mode;
	public final DelayedTask task;

	public InterstitialHiddenListener(DelayedTask task, int mode) {
		this.mode = mode;
		this.task = task;
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		// AdsTest checks that after a shown ad is hidden, this call leaves the activity with a new
		// interstitial and a new banner.
		task.activity.initAds();
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		Log.e("AdError", "Failed to display AppLovin Interstitial ad: " + error.getMessage());
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		Log.e("AdError", "Failed to load AppLovin Interstitial ad: " + error.getMessage());
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
	}

	@Override
	public void onAdClicked(MaxAd ad) {
	}
}
