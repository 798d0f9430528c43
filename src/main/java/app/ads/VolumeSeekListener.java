/*
 * Seek bar listener for MainActivity. Mode 0 drives the volume value and any other mode drives the
 * boost value. Each user change is applied at once through applyBoost, and releasing the bar in
 * any mode starts the notification service.
 */
package app.ads;

import android.widget.SeekBar;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final int mode;
	public final MainActivity activity;

	public VolumeSeekListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic changes, where fromUser is false, are ignored, so setting a bar's progress
		// in code does not reapply the boost.
		if (mode != 0) {
			if (fromUser) {
				activity.boost = progress;
				MainActivity.applyBoost(activity);
			}
		} else {
			if (fromUser) {
				activity.volume = progress;
				MainActivity.applyBoost(activity);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		switch (mode) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// All branches do the same thing, so the service starts after every drag whatever the
		// mode.
		switch (mode) {
			case 0:
				activity.startNotificationService();
				break;
			case 1:
				activity.startNotificationService();
				break;
			default:
				activity.startNotificationService();
		}
	}

	private final void handleBar(SeekBar bar) {
	}

	private final void releaseBar(SeekBar bar) {
	}
}
