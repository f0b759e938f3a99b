package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Async.PB_GetSingleLeveEarning_Async;

class Buddy_Home_Activity$17 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$17(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * Only the constructor is called with the current level id; the instance is not kept anywhere.
     */
    @Override
    public void onClick(View v) {
        new PB_GetSingleLeveEarning_Async(this.activity, this.item.getCurrentLevelId());
    }
}
