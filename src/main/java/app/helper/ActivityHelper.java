package app.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

/** The equalizer screen's reports: effect errors to the user, settings changes to the log. */
public final class ActivityHelper {
    private ActivityHelper() {}

    /**
     * Shows a Toast, so call it from the UI thread.
     */
    public static void handleEffectError(Activity activity) {
        Toast.makeText(activity, R.string.effect_unsupported, Toast.LENGTH_LONG).show();
    }

    /**
     * Same as handleEffectError: shows the long unsupported-effect toast.
     */
    public static void onEffectError(Activity activity) {
        handleEffectError(activity);
    }

    public static void onSettingsChanged(Context context) {
        Log.d("Equalizer", "Equalizer settings changed");
    }
}
