package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

/**
 * Second scan-and-pay entry, identical to Buddy_Home_Activity$32.
 */
class Buddy_Home_Activity$8 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$8(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openScanAndPay();
    }
}
