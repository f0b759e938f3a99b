package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.playtimeads.r1;

// Click on Wallet Button
class Buddy_Home_Activity$1 implements View.OnClickListener {
    /**
     * Holds the home screen so the click can start the wallet or show the login dialog from it.
     */
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$1(Buddy_Home_Activity home) {
        this.activity = home;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The wallet opens only when the "isLogin" check passes; otherwise the login dialog is
        // shown instead.
        if (r1.z("isLogin")) {
            this.activity.startActivity(new Intent(this.activity, Buddy_Wallet_Activity.class));
        } else {
            PB_CommonMethods.showLoginDialog(this.activity);
        }
    }
}
