package ixvobex.high.offer.easy.reward.Activities;

import android.os.SystemClock;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeSingleSlider_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$21 implements PB_HomeSingleSlider_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;

    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$21(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    @Override
    public void onItemClick(int position) {
        // Taps within 2000 ms of the last accepted one are dropped. For example, taps at 10,000
        // and 11,500 ms open once, and one at 12,000 ms opens again.
        long currentTime = SystemClock.elapsedRealtime();
        // The timestamp lives on the activity, so the window is shared by every listener that
        // reads it.
        if (currentTime - this.activity.timestamp < 2000) return;
        this.activity.timestamp = SystemClock.elapsedRealtime();

        PB_CommonMethods.handleScreenNavigation(
                this.activity,
                this.item.getData().get(position).getScreenNo(),
                this.item.getData().get(position).getTitle(),
                this.item.getData().get(position).getUrl(),
                this.item.getData().get(position).getId(),
                this.item.getData().get(position).getTaskId(),
                this.item.getData().get(position).getImage()
        );
    }

}
