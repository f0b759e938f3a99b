/*
 * Handles the sign-in screen's two buttons by reading the activity's public views and fields. The
 * login path fills the request model before launching the Google sign-in intent, and the skip path
 * marks the login as skipped and moves to home.
 */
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
public final class SignInClickListener implements View.OnClickListener {
    public final Buddy_SignIn_Activity activity;
    public final int action;

    public SignInClickListener(Buddy_SignIn_Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            // An unchecked box stops here with a toast, so neither the request model nor the
            // launcher is touched.
            if (!this.activity.agreeCheckBox.isChecked()) {
                PB_CommonMethods.showToast(this.activity, "Please accept the Privacy Policy and Terms & Conditions");
                return;
            }
            // The trimmed referral code is stored before the launch so it is already on the
            // request when the sign-in result comes back.
            this.activity.requestModel.setReferralCode(this.activity.referralCodeInput.getText().toString().trim());
            this.activity.signInLauncher.launch(this.activity.googleSignInClient.getSignInIntent());
            return;
        }
        // Any action other than 0 skips login and records that choice in shared prefs.
        PB_SharedPrefs.getInstance().setBoolean("isSkippedLogin", true);
        this.activity.startActivity(new Intent(this.activity, Buddy_Home_Activity.class));
        // Finishing removes the sign-in screen, so Back from home does not return to it.
        this.activity.finish();
    }
}
