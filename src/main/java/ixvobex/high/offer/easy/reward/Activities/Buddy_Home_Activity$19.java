package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeOffer_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$19 implements PB_HomeOffer_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$19(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    /**
     * Same lookup as the horizontal grid: the position indexes getData() at tap time, and an index
     * past its end throws.
     */
    @Override
    public void onItemClick(int position) {
        PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId(), this.item.getData().get(position).getImage());
    }
}
