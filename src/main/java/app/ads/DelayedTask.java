/*
 * Runnable whose mode picks the action. Modes 0 and 1 refresh the activity's status text. Any
 * other mode shows the activity's interstitial ad, but only when it exists and is ready, and then
 * sets an InterstitialHiddenListener built from this task with mode 3.
 */
package app.ads;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

public final class DelayedTask implements Runnable {

	public final int mode;
	public final MainActivity activity;

	public DelayedTask(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0, 1 -> MainActivity.updateStatusText(activity);
			default -> {
				if (activity.interstitialAd != null && activity.interstitialAd.isReady())
				// Show the ad
				{
					activity.interstitialAd.showAd();
					activity.interstitialAd.setListener(new org.chromium.net.InterstitialHiddenListener(this, 3));
				}
			}
		}
	}
}
