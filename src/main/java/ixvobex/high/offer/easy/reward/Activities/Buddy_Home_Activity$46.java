package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class Buddy_Home_Activity$46 implements DialogInterface.OnKeyListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$46(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is BACK and action 1 is ACTION_UP, so the dialog closes on release, not on
        // press.
        if (keyCode == 4 && event.getAction() == 1) {
            this.activity.interstitialDialog.dismiss();
        }
        // Every key is consumed, so back never cancels the dialog by default.
        return true;
    }
}
