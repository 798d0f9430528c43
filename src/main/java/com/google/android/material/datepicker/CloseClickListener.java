package com.google.android.material.datepicker;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The equalizer's close buttons: kind 1 the toolbar's back (closes the fragment), kind 2 the preset dialog's reset (closes the dialog). */
public final class CloseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public CloseClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 treats owner as a Dialog; owner must match the kind or the cast
        // fails.
        if (kind == 1) {
            ((Fragment) owner).requireActivity().onBackPressed();
        } else {
            ((Dialog) owner).dismiss();
        }
    }
}
