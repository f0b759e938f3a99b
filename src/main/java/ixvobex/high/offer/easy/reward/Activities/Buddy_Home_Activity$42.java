package ixvobex.high.offer.easy.reward.Activities;

import android.os.CountDownTimer;

/**
 * One-shot timer that ticks every 1000 ms. Only the finish matters.
 */
class Buddy_Home_Activity$42 extends CountDownTimer {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$42(Buddy_Home_Activity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // The reward flag is set only when the full duration elapses; the countDownTimer field is
        // null afterwards.
        this.activity.quickTaskRewarded = true;
        this.activity.countDownTimer.cancel();
        this.activity.countDownTimer = null;
    }
}
