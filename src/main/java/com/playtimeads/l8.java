package com.playtimeads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK button of the notify (1) and success (0) dialogs: closes the dialog, and with move also
 * finishes the activity.
 */
public final class l8 implements View.OnClickListener {
    public final Dialog a;
    public final boolean b;
    public final Activity c;

    public l8(Dialog dialog, boolean move, Activity activity, int i) {
        this.a = dialog;
        this.b = move;
        this.c = activity;
    }

    @Override
    public final void onClick(View view) {
        this.a.dismiss();
        if (this.b) {
            this.c.finish();
        }
    }
}
