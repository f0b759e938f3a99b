package com.playtimeads;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that closes a dialog; every call site (its number in i) does the same.
 */
public final class r2 implements View.OnClickListener {
    public final Dialog a;

    public r2(Dialog dialog, int i) {
        this.a = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.a.dismiss();
    }
}
