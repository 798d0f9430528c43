/*
 * Applies a strength value from an equalizer control to one effect, chosen by mode. Mode 0 drives
 * the virtualizer, mode 1 the bass boost, and any other value only saves settings. Each path saves
 * the fragment's settings and sends a settings-change notice. The first two report an effect error
 * to the activity on a caught exception.
 */
package app.ads;

import app.equalizer.ValueChangeListener;
import app.helper.ActivityHelper;

public final class StrengthListener implements ValueChangeListener {
    public final int mode;
    public final EqualizerFragment fragment;

    public StrengthListener(EqualizerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int i) {
        switch (this.mode) {
            case 0: {
                EqualizerFragment equalizerFragment = this.fragment;
                try {
                    if (equalizerFragment.virtualizer.getStrengthSupported()) {
                        // The new strength is i times maxStrength, cast to short; for example, i =
                        // 5 and maxStrength 100 give 500.
                        equalizerFragment.virtualizer.setStrength((short) (i * equalizerFragment.maxStrength));
                    }
                    equalizerFragment.saveSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityHelper.onEffectError(equalizerFragment.requireActivity());
                }

                // This sits outside the try, so the notice is sent even after a caught error.
                ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                return;
            }
            case 1: {
                EqualizerFragment equalizerFragment = this.fragment;
                try {
                    if (equalizerFragment.bassBoost != null && equalizerFragment.bassBoost.getStrengthSupported()) {
                        equalizerFragment.bassBoost.setStrength((short) (i * equalizerFragment.maxStrength));
                    }
                    equalizerFragment.saveSettings();
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                    return;
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    ActivityHelper.onEffectError(equalizerFragment.requireActivity());
                    return;
                }
            }
            default: {
                EqualizerFragment equalizerFragment = this.fragment;
                try {
                    equalizerFragment.saveSettings();
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                    return;
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
