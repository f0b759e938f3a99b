package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

class Buddy_Home_Activity$30 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public Buddy_Home_Activity$30(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    /**
     * Only resets the footer through the activity; this listener does no navigation.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.updateFooterIcons();
    }
}
