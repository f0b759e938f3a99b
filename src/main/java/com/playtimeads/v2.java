package com.playtimeads;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

/**
 * Sign-in clicks: 0 Google login (only with the terms accepted; the referral code goes into the
 * request), 1 skip to home without an account.
 */
public final class v2 implements View.OnClickListener {
    public final Buddy_SignIn_Activity a;
    public final int b;

    public v2(Buddy_SignIn_Activity activity, int i) {
        this.a = activity;
        this.b = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.b == 0) {
            if (!this.a.agreeCheckBox.isChecked()) {
                PB_CommonMethods.showToast(this.a, "Please accept the Privacy Policy and Terms & Conditions");
                return;
            }
            this.a.requestModel.setReferralCode(this.a.referralCodeInput.getText().toString().trim());
            this.a.signInLauncher.launch(this.a.googleSignInClient.getSignInIntent());
            return;
        }
        PB_SharedPrefs.getInstance().setBoolean("isSkippedLogin", true);
        this.a.startActivity(new Intent(this.a, Buddy_Home_Activity.class));
        this.a.finish();
    }
}
