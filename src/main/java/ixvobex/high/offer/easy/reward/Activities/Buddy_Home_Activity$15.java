package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

// Start Animation
class Buddy_Home_Activity$15 implements Runnable {
    public final LottieAnimationView animation;

    public Buddy_Home_Activity$15(LottieAnimationView animation) {
        this.animation = animation;
    }

    /**
     * The view is made visible before playback starts, so the animation is not played while
     * hidden.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.animation.setVisibility(View.VISIBLE);
        this.animation.c();
    }
}
