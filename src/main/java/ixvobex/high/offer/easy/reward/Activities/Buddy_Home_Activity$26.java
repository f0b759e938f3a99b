package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.view.View;

class Buddy_Home_Activity$26 implements View.OnClickListener {
    public final Dialog dialog;

    public Buddy_Home_Activity$26(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; nothing else happens on this click.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
