/*
 * Click handler for MainActivity whose mode selects the action. Mode 0 closes the exit dialog and
 * finishes the activity. Any other mode opens the equalizer screen for subscribers or the
 * equalizer upsell for everyone else.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

public final class MainClickListener implements View.OnClickListener {

	public final int mode;
	public final MainActivity activity;

	public MainClickListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				// The dialog is dismissed before finish so it is not left attached to a finishing
				// activity.
				activity.exitDialog.dismiss();
				activity.finish();
				break;
			default:
				Log.d("MainActivity", "Equalizer button clicked. isSubscribed: " + activity.subscribed);
				// Both checks read the same subscribed field, so subscribers get the fragment and
				// others get showEqualizerUpsell.
				if (activity.subscribed) {
					Log.d("MainActivity", "Attempting to open Equalizer Fragment. isSubscribed: " + activity.subscribed);
					if (activity.subscribed) {
						Log.d("MainActivity", "Opening Equalizer Fragment");
						EqualizerFragment equalizerFragment = new EqualizerFragment();
						FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						// replace swaps out whatever is in fragment_container, and addToBackStack
						// lets Back pop the equalizer and restore the earlier content.
						// fragmentShown records that the equalizer is open.
						transaction.replace(R.id.fragment_container, equalizerFragment);
						transaction.addToBackStack(null);
						transaction.commit();

						activity.fragmentShown = true;
						Log.d("MainActivity", "Equalizer Fragment transaction committed");

						// The close button is hidden only if the current layout contains one.
						Button closeButton = activity.findViewById(R.id.close_fragment_button);
						if (closeButton != null) {
							closeButton.setVisibility(View.GONE);
						}
					} else {
						Log.d("MainActivity", "User is not subscribed, showing pro feature dialog");
						activity.showEqualizerUpsell();
					}
				} else {
					activity.showEqualizerUpsell();
				}
				break;

		}
	}
}
