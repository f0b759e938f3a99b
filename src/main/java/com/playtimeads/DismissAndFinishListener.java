package com.playtimeads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK button of the notify and success dialogs: closes the dialog, and with move also finishes
 * the activity.
 */
public final class DismissAndFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final boolean move;
    public final Activity activity;

    public DismissAndFinishListener(Dialog dialog, boolean move, Activity activity) {
        this.dialog = dialog;
        this.move = move;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.move) {
            this.activity.finish();
        }
    }
}
