package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$23 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$23(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * Navigates from the item's own fields rather than a list entry, so no index can run past the
     * end.
     */
    @Override
    public void onClick(View v) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getScreenNo(), this.item.getTitle(), this.item.getUrl(), this.item.getId(), this.item.getTaskId(), this.item.getImage());
    }
}
