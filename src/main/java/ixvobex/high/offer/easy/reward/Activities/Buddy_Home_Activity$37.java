package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$37 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$37(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Expects homeResponse and its exit dialog data to be non-null; the two null arguments are
        // not used by this entry.
        PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeResponse.getExitDialog().getScreenNo(), this.activity.homeResponse.getExitDialog().getTitle(), this.activity.homeResponse.getExitDialog().getUrl(), null, null, this.activity.homeResponse.getExitDialog().getImage());
    }
}
