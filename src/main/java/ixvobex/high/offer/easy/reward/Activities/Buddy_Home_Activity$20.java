package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeTaskOfferList_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$20 implements PB_HomeTaskOfferList_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$20(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * The position indexes getData() when tapped; if the list changed after binding, a different
     * entry is opened, and an out-of-range index throws.
     */
    @Override
    public void onItemClick(int position) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId(), this.item.getData().get(position).getImage());
    }
}
