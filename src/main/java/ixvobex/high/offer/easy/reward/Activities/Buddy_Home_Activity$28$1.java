package ixvobex.high.offer.easy.reward.Activities;

class Buddy_Home_Activity$28$1 implements Runnable {
    public final Buddy_Home_Activity$28 dismissListener;
    public Buddy_Home_Activity$28$1(Buddy_Home_Activity$28 dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Calls the static method, so the stored listener is never used.
     */
    @Override // java.lang.Runnable
    public void run() {
        Buddy_Home_Activity.proceedAfterDelay();
    }
}
