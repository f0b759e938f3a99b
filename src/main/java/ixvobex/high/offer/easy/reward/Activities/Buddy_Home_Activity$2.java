package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeGiveAwayCode_Adapter;

// Redirect to Give Away Screen
class Buddy_Home_Activity$2 implements PB_HomeGiveAwayCode_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$2(Buddy_Home_Activity home) {
        this.activity = home;
    }

    /**
     * Opens the giveaway screen with no login check.
     */
    @Override
    public void onCodeClick() {
        this.activity.startActivity(new Intent(this.activity, Buddy_GiveAway_Activity.class));
    }
}
