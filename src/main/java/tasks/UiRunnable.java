package tasks;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

import app.ads.AdState;
import app.ads.MainAdListener;
import app.ads.MainSdkInitListener;

/**
 * Runs once the AppLovin SDK has started: loads the MAX interstitial and puts the banner into
 * banner_ad_container.
 */
public final class UiRunnable implements Runnable {

	public final int mode;
	public final MainSdkInitListener listener;

	public UiRunnable(MainSdkInitListener listener, int mode) {
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public final void run() {
		MainActivity activity = listener.activity;
		// Replaces any earlier interstitial, so a restart after a hidden ad begins with a fresh
		// one.
		activity.interstitialAd = new MaxInterstitialAd(activity.getString(R.string.max_interstitial_id), activity);
		activity.interstitialAd.setListener(new MainAdListener(activity, 1));
		activity.interstitialAd.loadAd();

		// A restart replaces the earlier banner; adsEnabled (the subscribed flag) keeps it hidden.
		AdState.bannerAd = new MaxAdView(activity.getString(R.string.max_banner_id), activity);
		AdState.bannerAd.setVisibility(AdState.adsEnabled ? View.GONE : View.VISIBLE);
		// The layout may lack the container. The banner is then still loaded but never placed in a
		// view.
		ViewGroup container = activity.findViewById(R.id.banner_ad_container);
		if (container != null) {
			// Clears the earlier banner, so the new one is the container's only child, at index 0.
			container.removeAllViews();
			container.addView(AdState.bannerAd);
		}
		AdState.bannerAd.loadAd();
	}
}
