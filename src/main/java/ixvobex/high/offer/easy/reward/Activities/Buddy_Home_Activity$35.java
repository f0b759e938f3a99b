package ixvobex.high.offer.easy.reward.Activities;

class Buddy_Home_Activity$35 implements Runnable {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$35(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clearing the flag makes Buddy_Home_Activity$41 ignore the back key until it is set
        // again.
        this.activity.canExitOnBack = false;
    }
}
