package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$47 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$47(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Logged before exitApp so the exit event is recorded. It uses the same label as
        // Buddy_Home_Activity$48.
        PB_CommonMethods.logFeatureEvent(this.activity, "Home_IxvoBex", "Show Interstitial Ad -> Exit");
        this.activity.exitApp();
    }
}
