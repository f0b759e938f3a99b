package com.playtimeads;

import android.view.View;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * Home clicks: 0 the home dialog's popup runs the dialog's action, 1 "tap again to exit" leaves
 * the app, 2 a tap outside the exit card closes the exit dialog.
 */
public final class t2 implements View.OnClickListener {
    public final Buddy_Home_Activity a;
    public final int b;

    public t2(Buddy_Home_Activity activity, int i) {
        this.a = activity;
        this.b = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                PB_CommonMethods.handleScreenNavigation(this.a, this.a.homeData.getHomeDialog().getScreenNo(), this.a.homeData.getHomeDialog().getTitle(), this.a.homeData.getHomeDialog().getUrl(), this.a.homeData.getHomeDialog().getId(), null, this.a.homeData.getHomeDialog().getImage());
                return;
            case 1:
                PB_CommonMethods.logFeatureEvent(this.a, "Home_IxvoBex", "Exit Dialog With Native Ad -> Exit");
                this.a.exitApp();
                return;
            default:
                this.a.exitDialog.dismiss();
        }
    }
}
