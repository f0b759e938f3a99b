package ixvobex.high.offer.easy.reward.Activities;

import android.content.DialogInterface;

class Buddy_Scan_Activity$9 implements DialogInterface.OnDismissListener {
    public final Buddy_Scan_Activity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.validating = false;
    }

    public Buddy_Scan_Activity$9(Buddy_Scan_Activity activity) {
        this.activity = activity;
    }
}
