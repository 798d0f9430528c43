/*
 * Opens the dialog for naming and saving a custom equalizer preset, but only while the fragment's
 * spinner shows Custom. The dialog is built from a layout and given a transparent window. Its save
 * button hands the name field and the dialog to SavePresetClickListener, which checks and stores
 * the preset and dismisses the dialog on success.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

public final class CustomPresetClickListener implements View.OnClickListener {
    public final EqualizerFragment fragment;

    public CustomPresetClickListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The selected item is compared with the literal "Custom". Any other selection, or none,
        // shows a toast and opens nothing.
        if (!"Custom".equals(this.fragment.presetSpinner.getSelectedItem())) {
            Toast.makeText(this.fragment.requireContext(), R.string.select_custom_first, Toast.LENGTH_SHORT).show();
            return;
        }

        EqualizerFragment equalizerFragment = this.fragment;
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View dialogView = LayoutInflater.from(equalizerFragment.getContext()).inflate(R.layout.dialog_save_preset, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(equalizerFragment.requireContext());
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        // Only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText nameInput = dialogView.findViewById(R.id.customPresetNameInput);
        Button resetButton = dialogView.findViewById(R.id.resetAllPresetReset);
        Button saveButton = dialogView.findViewById(R.id.resetSavePreset);

        resetButton.setOnClickListener(new com.google.android.material.datepicker.CloseClickListener(dialog, 2));
        // The listeners are attached before show(). The save listener gets this instance to reach
        // the fragment, and gets the dialog so it can close it.
        saveButton.setOnClickListener(new SavePresetClickListener(this, nameInput, dialog));

        dialog.show();
    }
}
