package com.playtimeads;

import android.view.View;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * Home clicks: 0 the home dialog's popup runs the dialog's action, 1 "tap again to exit" leaves
 * the app, 2 a tap outside the exit card closes the exit dialog.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public final int action;

    public HomeClickListener(Buddy_Home_Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeData.getHomeDialog().getScreenNo(), this.activity.homeData.getHomeDialog().getTitle(), this.activity.homeData.getHomeDialog().getUrl(), this.activity.homeData.getHomeDialog().getId(), null, this.activity.homeData.getHomeDialog().getImage());
                return;
            case 1:
                PB_CommonMethods.logFeatureEvent(this.activity, "Home_IxvoBex", "Exit Dialog With Native Ad -> Exit");
                this.activity.exitApp();
                return;
            default:
                this.activity.exitDialog.dismiss();
        }
    }
}
