package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

class Buddy_Home_Activity$3 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$3(Buddy_Home_Activity home) {
        this.activity = home;
    }

    /**
     * Opens the giveaway screen, the same target as the code-click listener, with no login check.
     */
    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, Buddy_GiveAway_Activity.class));
    }
}
