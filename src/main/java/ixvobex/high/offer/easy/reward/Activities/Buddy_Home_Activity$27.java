package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

// Runs the action of the home dialog
class Buddy_Home_Activity$27 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public final Dialog dialog;

    public Buddy_Home_Activity$27(Buddy_Home_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before navigating; the fifth argument is always null here.
        this.dialog.dismiss();
        PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeData.getHomeDialog().getScreenNo(), this.activity.homeData.getHomeDialog().getTitle(), this.activity.homeData.getHomeDialog().getUrl(), this.activity.homeData.getHomeDialog().getId(), null, this.activity.homeData.getHomeDialog().getImage());
    }
}
