/*
 * Validates and stores a new custom equalizer preset from the save dialog. The name must be
 * non-empty and must not match any spinner name, ignoring case. The five band slider positions are
 * then written as one row of the Equalizer table. Only after that insert succeeds is the preset
 * added to the fragment's lists, the spinner adapter set up again, the change announced and the
 * dialog closed.
 */
package app.ads;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

import app.equalizer.PresetItem;
import app.helper.ActivityHelper;

public final class SavePresetClickListener implements View.OnClickListener {
    public final CustomPresetClickListener customPresetListener;
    public final AlertDialog dialog;
    public final EditText nameInput;

    public SavePresetClickListener(CustomPresetClickListener customPresetListener, EditText nameInput, AlertDialog dialog) {
        this.customPresetListener = customPresetListener;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText nameInput = this.nameInput;
        // A name of only spaces is not empty and passes this check.
        if (nameInput.getText().toString().isEmpty()) {
            Toast.makeText(this.customPresetListener.fragment.requireContext(), R.string.preset_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Compares against every spinner name, built-in, saved and the trailing entry alike, so
        // "rock" is refused when "Rock" exists.
        for (int i = 0; i < this.customPresetListener.fragment.presetNames.size(); i++) {
            EqualizerFragment equalizerFragment = this.customPresetListener.fragment;
            if (nameInput.getText().toString().equalsIgnoreCase(equalizerFragment.presetNames.get(i))) {
                Toast.makeText(this.customPresetListener.fragment.requireContext(), R.string.preset_name_taken, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when the name is non-empty and unused; nothing before this point has
        // touched the database or the lists.
        EqualizerFragment equalizerFragment = this.customPresetListener.fragment;

        String name = nameInput.getText().toString();
        // Progress values are stored as they are; PresetSelectedListener later reads them as
        // percentages of the band level range.
        int progress1 = equalizerFragment.bandSeekBars[0].getProgress();
        int progress2 = equalizerFragment.bandSeekBars[1].getProgress();
        int progress3 = equalizerFragment.bandSeekBars[2].getProgress();
        int progress4 = equalizerFragment.bandSeekBars[3].getProgress();
        int progress5 = equalizerFragment.bandSeekBars[4].getProgress();
        PresetItem presetItem = new PresetItem(
                name,
                progress1,
                progress2,
                progress3,
                progress4,
                progress5
        );

        SQLiteDatabase writableDatabase = this.customPresetListener.fragment.dbHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("slide1", Integer.valueOf(progress1));
        contentValues.put("slide2", Integer.valueOf(progress2));
        contentValues.put("slide3", Integer.valueOf(progress3));
        contentValues.put("slide4", Integer.valueOf(progress4));
        contentValues.put("slide5", Integer.valueOf(progress5));

        // insert returns the new row id, or -1 on failure. Only a positive id adds the preset to
        // the in-memory list; a failure leaves the list, the spinner and the dialog as they were.
        if (writableDatabase.insert("Equalizer", null, contentValues) > 0) {
            this.customPresetListener.fragment.presets.add(presetItem);
        } else {
            return;
        }

        // Replace the trailing entry with the new preset's name
        equalizerFragment.presetNames.remove(equalizerFragment.presetNames.size() - 1);

        equalizerFragment.presetNames.add(name);

        // Called only after both lists have changed, so the adapter setup sees the new preset.
        this.customPresetListener.fragment.setupPresetAdapter();
        Toast.makeText(this.customPresetListener.fragment.requireContext(), R.string.preset_saved, Toast.LENGTH_SHORT).show();
        ActivityHelper.onSettingsChanged(this.customPresetListener.fragment.requireContext());
        // Dismissal comes last, so on any early return the dialog stays open for another try.
        this.dialog.dismiss();
    }
}
