package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeHorizontalTask_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

// Click on Horizontal Grid Items
class Buddy_Home_Activity$18 implements PB_HomeHorizontalTask_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$18(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * The position indexes getData() at tap time, so the list must still match what the adapter
     * bound; an out-of-range index throws.
     */
    @Override // ixvobex.high.offer.easy.reward.Adapters.PB_HomeHorizontalTask_Adapter.ClickListener
    public void onItemClick(int position) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId(), this.item.getData().get(position).getImage());
    }
}
