package com.playtimeads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;

/**
 * OK button of the giveaway message dialog: closes it.
 */
public final class s2 implements View.OnClickListener {
    public final Dialog a;

    public s2(Activity activity, Dialog dialog, PB_GiveAwayModel model) {
        this.a = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.a.dismiss();
    }
}
