package ixvobex.high.offer.easy.reward.Activities;

class Buddy_Home_Activity$36 implements Runnable {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$36(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clearing the flag makes Buddy_Home_Activity$41 ignore back presses from then on.
        this.activity.canExitOnBack = false;
    }
}
