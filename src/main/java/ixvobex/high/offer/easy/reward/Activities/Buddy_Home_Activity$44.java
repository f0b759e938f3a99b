package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

class Buddy_Home_Activity$44 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$44(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the interstitial dialog; its dismiss listener then clears pending handler work.
        this.activity.interstitialDialog.dismiss();
    }
}
