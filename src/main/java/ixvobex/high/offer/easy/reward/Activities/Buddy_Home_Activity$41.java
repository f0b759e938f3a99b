package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$41 implements DialogInterface.OnKeyListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$41(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key released while exit is allowed
        if (keyCode == 4 && event.getAction() == 1 && this.activity.canExitOnBack) {
            // The event is logged before exitApp so it is recorded before the app leaves.
            PB_CommonMethods.logFeatureEvent(this.activity, "Home_IxvoBex", "Exit Dialog With Native Ad -> Exit");
            this.activity.exitApp();
        }
        // Always returning true consumes every key, so the dialog's default back-key cancel never
        // runs.
        return true;
    }
}
