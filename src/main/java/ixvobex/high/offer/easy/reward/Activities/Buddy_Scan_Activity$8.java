package ixvobex.high.offer.easy.reward.Activities;

class Buddy_Scan_Activity$8 implements Runnable {
      public final Buddy_Scan_Activity activity;

      @Override
      public final void run() {
            Buddy_Scan_Activity activity = this.activity;
            activity.scannerView.setFlash(activity.flashOn);
      }

      public Buddy_Scan_Activity$8(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
