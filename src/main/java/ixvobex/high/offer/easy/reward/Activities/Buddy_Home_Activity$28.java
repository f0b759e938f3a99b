package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class Buddy_Home_Activity$28 implements DialogInterface.OnDismissListener {
    public final Buddy_Home_Activity activity;
    public Buddy_Home_Activity$28(Buddy_Home_Activity activity) {
        this.activity = activity;
    }
    /**
     * Waits 500 ms after the dialog closes, then calls proceedAfterDelay on the main thread.
     */
    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(new Buddy_Home_Activity$28$1(this), 500);
    }
}
