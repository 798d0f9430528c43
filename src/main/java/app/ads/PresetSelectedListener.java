/*
 * Applies the preset picked in the equalizer fragment's spinner and persists the choice. Each
 * position falls into one of three ranges. Built-in presets are applied by index through the
 * platform Equalizer. Saved user presets turn their five stored percentages into band levels. The
 * last entry reloads the saved settings. Every path that succeeds updates presetIndex, the sliders
 * and the saved settings on the fragment.
 */
package app.ads;

import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.AdapterView;

import app.equalizer.PresetItem;
import app.helper.ActivityHelper;

public final class PresetSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EqualizerFragment owner;

    public PresetSelectedListener(EqualizerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int builtInCount;
        EqualizerFragment equalizerFragment = this.owner;
        // The last position (size - 1) goes to the else branch. Example: 15 names and 4 saved
        // presets give builtInCount 14 - 4 = 10, so 0 to 9 are built-in, 10 to 13 are saved
        // presets and 14 is the last entry.
        if (position < equalizerFragment.presetNames.size() - 1) {
            // Built-in presets come first, then the user's saved presets, then "Custom"
            builtInCount = (equalizerFragment.presetNames.size() - 1) - equalizerFragment.presets.size();
            if (position < builtInCount) {
                try {
                    // presetIndex is set only after usePreset succeeds, so the catch below still
                    // holds the previous index.
                    equalizerFragment.equalizer.usePreset((short) position);
                    equalizerFragment.presetIndex = position;
                    equalizerFragment.updateSliders();
                    equalizerFragment.saveSettings();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The preset did not take, so the spinner goes back to the one still in use.
                    equalizerFragment.presetSpinner.setSelection(equalizerFragment.presetIndex);
                    return;
                }

                int selected = equalizerFragment.presetIndex;
                // A settings-change notice goes out only for built-in indexes 0 to 9; a higher
                // index applies the preset without one.
                if (selected == 0) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 1) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 2) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 3) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 4) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 5) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 6) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 7) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 8) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                } else if (selected == 9) {
                    ActivityHelper.onSettingsChanged(equalizerFragment.requireContext());
                }
                return;
            }

            equalizerFragment.presetIndex = position;
            // position - builtInCount turns a spinner position into a list index; with the example
            // above, position 12 reads presets.get(2).
            PresetItem presetItem = equalizerFragment.presets.get(position - builtInCount);
            // Slider values are percentages of the equalizer's band level range
            equalizerFragment.equalizer.setBandLevel((short) 0, (short) ((((equalizerFragment.maxLevel - equalizerFragment.minLevel) * presetItem.slide1) / 100) + equalizerFragment.minLevel));
            // Example: min -1500, max 1500 and slide2 75 give 3000 * 75 / 100 - 1500 = 750;
            // integer division drops any fraction before the cast to short.
            equalizerFragment.equalizer.setBandLevel((short) 1, (short) ((((equalizerFragment.maxLevel - equalizerFragment.minLevel) * presetItem.slide2) / 100) + equalizerFragment.minLevel));
            equalizerFragment.equalizer.setBandLevel((short) 2, (short) ((((equalizerFragment.maxLevel - equalizerFragment.minLevel) * presetItem.slide3) / 100) + equalizerFragment.minLevel));
            equalizerFragment.equalizer.setBandLevel((short) 3, (short) ((((equalizerFragment.maxLevel - equalizerFragment.minLevel) * presetItem.slide4) / 100) + equalizerFragment.minLevel));
            equalizerFragment.equalizer.setBandLevel((short) 4, (short) ((((equalizerFragment.maxLevel - equalizerFragment.minLevel) * presetItem.slide5) / 100) + equalizerFragment.minLevel));
            equalizerFragment.updateSliders();
            equalizerFragment.saveSettings();
        } else {
            // No band level is set on this path. saveSettings runs before loadSettings, and
            // updateSliders runs last.
            equalizerFragment.presetIndex = position;
            equalizerFragment.saveSettings();
            equalizerFragment.loadSettings();
            equalizerFragment.updateSliders();
        }
    }
}
