package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;

class Buddy_Home_Activity$40 implements DialogInterface.OnDismissListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$40(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closing the exit dialog in any way disarms back-to-exit.
        this.activity.canExitOnBack = false;
    }
}
