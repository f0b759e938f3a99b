package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$39 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$39(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Identical to Buddy_Home_Activity$37; requires homeResponse.getExitDialog() to be
        // non-null when clicked.
        PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeResponse.getExitDialog().getScreenNo(), this.activity.homeResponse.getExitDialog().getTitle(), this.activity.homeResponse.getExitDialog().getUrl(), null, null, this.activity.homeResponse.getExitDialog().getImage());
    }
}
