package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$11 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$11(Buddy_Home_Activity home) {
        this.activity = home;
    }

    /**
     * Opens the offerwall with no login check, the same action as the previous listener.
     */
    @Override
    public void onClick(View v) {
        PB_CommonMethods.openOfferwall(this.activity);
    }
}
