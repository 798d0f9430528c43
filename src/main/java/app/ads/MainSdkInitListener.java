/*
 * Once the AppLovin SDK reports it has initialised, posts a UiRunnable with mode 16 to the
 * activity's UI thread, so the follow-up work runs there whatever thread delivered the callback.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

import tasks.UiRunnable;

public final class MainSdkInitListener implements AppLovinSdk.SdkInitializationListener {

	public final MainActivity activity;

	public MainSdkInitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSdkInitialized(AppLovinSdkConfiguration s) {
		activity.runOnUiThread(new UiRunnable(this, 16));
	}
}
