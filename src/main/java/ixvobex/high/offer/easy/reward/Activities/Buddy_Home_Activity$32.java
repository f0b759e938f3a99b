package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

/**
 * Click handler that hands off to the activity's scan-and-pay flow.
 */
class Buddy_Home_Activity$32 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$32(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same call as Buddy_Home_Activity$8, so both entry points behave alike.
        this.activity.openScanAndPay();
    }
}
