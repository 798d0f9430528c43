/*
 * Shared callback object for MainActivity. As a MAX ad listener, it calls initAds when an
 * interstitial closes and logs load and display errors. As a ToggleCallback, it applies a
 * subscription result. setPurchaseInfo stores the purchase texts and refreshes the status line.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

/**
 * One class serving several callbacks. mode picks the proceed behaviour.
 */
public final class MainAdListener implements ActionCallback, MaxAdListener, ToggleCallback {

	public final int mode;
	public final MainActivity activity;

	public MainAdListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void proceed() {
		// Mode 1 only clears playPressed. Every other mode, even though default is written first,
		// opens an email chooser to support with a fixed subject. If no app can handle it, a short
		// toast appears instead.
		switch (mode) {
			default:
				Intent supportIntent = new Intent(Intent.ACTION_SENDTO);
				supportIntent.setData(Uri.parse("mailto:support@mail.example"));
				supportIntent.putExtra(Intent.EXTRA_SUBJECT, "Support Request for Volume Booster App");
				try {
					activity.startActivity(Intent.createChooser(supportIntent, "Send email"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(activity, "No email client installed", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (activity.playPressed) {
					activity.playPressed = false;
				}
		}
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		// Each hidden ad calls initAds on the activity.
		activity.initAds();
	}

	@Override
	public void onAdClicked(MaxAd ad) {
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		Log.e("AdError", "Failed to load AppLovin Interstitial ad: " + error.getMessage());
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		Log.e("AdError", "Failed to display AppLovin Interstitial ad: " + error.getMessage());
	}

	@Override
	public void onToggle(boolean isSubscribed) {
		// Stores the result, then refreshes the UI and calls onSubscriptionChanged. For
		// non-subscribers, the subscribe dialog is shown only once per install, tracked by a flag
		// in the SubscriptionPrefs file. Subscribers never see it from here.
		activity.subscribed = isSubscribed;
		Log.d("MainActivity", "Subscription status checked. isSubscribed: " + activity.subscribed);

		MainActivity.updateUI(activity);
		MainActivity.onSubscriptionChanged(activity);

		if (!isSubscribed) {
			SharedPreferences subscriptionPrefs = activity.getSharedPreferences("SubscriptionPrefs", Context.MODE_PRIVATE);
			boolean hasShownSubscriptionDialog = subscriptionPrefs.getBoolean("hasShownSubscriptionDialog", false);
			if (!hasShownSubscriptionDialog) {
				activity.showSubscribeDialog();
				SharedPreferences.Editor editor = subscriptionPrefs.edit();
				editor.putBoolean("hasShownSubscriptionDialog", true);
				editor.apply();
			}
		}
	}

	public void setPurchaseInfo(String extra, String base) {
		// Both branches do the same thing: every mode stores the extra and base texts and
		// refreshes the status text.
		switch (mode) {
			case 5:
				activity.extraText = extra;
				activity.baseText = base;
				MainActivity.updateStatusText(activity);
				break;
			default:
				activity.extraText = extra;
				activity.baseText = base;
				MainActivity.updateStatusText(activity);
		}
	}
}
