package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Adapters.PB_EarnGrid_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

// Click On Grid Items
class Buddy_Home_Activity$22 implements PB_EarnGrid_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$22(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * Reads getGridData(), not getData(), so the position must index the grid list; out of range
     * throws.
     */
    @Override
    public void onItemClick(int position) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getGridData().get(position).getScreenNo(), this.item.getGridData().get(position).getTitle(), this.item.getGridData().get(position).getUrl(), this.item.getGridData().get(position).getId(), this.item.getGridData().get(position).getTaskId(), this.item.getGridData().get(position).getImage());
    }
}
