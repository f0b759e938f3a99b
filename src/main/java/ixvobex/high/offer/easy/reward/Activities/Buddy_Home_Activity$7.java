package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$7 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$7(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the hot offers screen number matters here. Title, url and id are empty and the
        // image is null.
        PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeResponse.getHotOffersScreenNo(), "", "", "", "", null);
    }
}
