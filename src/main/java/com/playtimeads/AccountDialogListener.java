package com.playtimeads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DeleteAccount_Async;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * Buttons of the PB_CommonMethods dialogs. Each closes its dialog first, then: 0 login dialog
 * opens sign-in, 1 logout dialog logs out, 2 delete dialog deletes the account. The
 * (Activity, Dialog) form is the update dialog's cancel, which only closes.
 */
public final class AccountDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final int action;

    public AccountDialogListener(Dialog dialog, Activity activity, int action) {
        this.dialog = dialog;
        this.activity = activity;
        this.action = action;
    }

    public AccountDialogListener(Activity activity, Dialog dialog) {
        this(dialog, activity, -1);
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        switch (this.action) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, Buddy_SignIn_Activity.class));
                return;
            case 1:
                PB_CommonMethods.resetAppData(this.activity);
                return;
            case 2:
                new PB_DeleteAccount_Async(this.activity);
                return;
            default:
        }
    }
}
