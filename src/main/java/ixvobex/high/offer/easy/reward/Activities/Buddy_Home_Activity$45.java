package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;

class Buddy_Home_Activity$45 implements DialogInterface.OnDismissListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$45(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The handler may be null. When present, passing null removes every pending callback and
        // message it holds.
        if (this.activity.handler != null) {
            this.activity.handler.removeCallbacksAndMessages(null);
        }
    }
}
