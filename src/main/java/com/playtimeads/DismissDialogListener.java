/*
 * Keeps one dialog and dismisses it whenever the view this listener is attached to is clicked;
 * nothing else changes.
 */
package com.playtimeads;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that closes a dialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
