package ixvobex.high.offer.easy.reward.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

class Buddy_Home_Activity$14 extends AnimatorListenerAdapter {
    public final LottieAnimationView animation;
    public final String text;
    public final TextView textView;

    public Buddy_Home_Activity$14(TextView textView, String text, LottieAnimationView animation) {
        this.textView = textView;
        this.text = text;
        this.animation = animation;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    /**
     * The counter starts only from this two-argument overload, which the framework calls from API
     * 26 on; older versions call only the one-argument form.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation, boolean isReverse) {
        super.onAnimationStart(animation, isReverse);
        Objects.toString(this.textView);
        PB_CommonMethods.animateCounter(this.textView, this.text);
    }

    /**
     * Here "this.animation" is the Lottie view field, not the Animator parameter, so the Lottie
     * view is hidden once playback ends.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.animation.setVisibility(View.GONE);
    }
}
