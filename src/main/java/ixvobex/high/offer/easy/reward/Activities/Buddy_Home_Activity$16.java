package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$16 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$16(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * Unlike the grid listeners, the fifth argument is null and the item id goes in the sixth
     * slot.
     */
    @Override
    public void onClick(View v) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getScreenNo(), this.item.getTitle(), this.item.getUrl(), null, this.item.getId(), this.item.getIcon());
    }
}
