package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$48 implements Runnable {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$48(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same log and exit as the exit button in Buddy_Home_Activity$47, run here without a
        // click.
        PB_CommonMethods.logFeatureEvent(this.activity, "Home_IxvoBex", "Show Interstitial Ad -> Exit");
        this.activity.exitApp();
    }
}
