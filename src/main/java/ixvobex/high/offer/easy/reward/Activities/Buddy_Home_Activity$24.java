package ixvobex.high.offer.easy.reward.Activities;

import android.os.CountDownTimer;

import ixvobex.high.offer.easy.reward.Adapters.PB_QuickTask_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.playtimeads.r1;

import java.util.List;

class Buddy_Home_Activity$24 implements PB_QuickTask_Adapter.ClickListener {
    public final Buddy_Home_Activity activity;
    public final PB_HomeDataListItem item;

    public Buddy_Home_Activity$24(Buddy_Home_Activity home, PB_HomeDataListItem item) {
        this.activity = home;
        this.item = item;
    }

    @Override
    public void onItemClick(final int position) {
        // Without a login only the dialog shows; no index is recorded and no timer is touched.
        if (r1.z("isLogin")) {
            // The index is stored before navigating so the activity knows which quick task was
            // opened.
            this.activity.quickTaskIndex = position;
            PB_CommonMethods.handleScreenNavigation(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId(), this.item.getData().get(position).getImage());
            final List<PB_HomeDataItem> data = this.item.getData();

            // The old timer is cancelled first so that only one countdown runs at a time.
            CountDownTimer countDownTimer = this.activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Restart the timer with the task's delay in seconds
            this.activity.countDownTimer = new Buddy_Home_Activity$42(this.activity, Integer.parseInt(data.get(position).getDelay()) * 1000L);
            this.activity.quickTaskCompleted = true;
            this.activity.countDownTimer.start();
            return;
        }
        PB_CommonMethods.showLoginDialog(this.activity);
    }
}
