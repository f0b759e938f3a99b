/*
 * Click listener for the giveaway message dialog's OK button that keeps only the dialog and
 * dismisses it.
 */
package com.playtimeads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;

/**
 * OK button of the giveaway message dialog: closes it.
 */
public final class GiveAwayOkListener implements View.OnClickListener {
    public final Dialog dialog;

    public GiveAwayOkListener(Activity activity, Dialog dialog, PB_GiveAwayModel model) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing is the whole action, so the screen below is left as it was.
        this.dialog.dismiss();
    }
}
