package ixvobex.high.offer.easy.reward.Activities;

class Buddy_Scan_Activity$7 implements Runnable {
      public final Buddy_Scan_Activity activity;

      @Override
      public final void run() {
            try {
                  Buddy_Scan_Activity activity = this.activity;
                  activity.scannerView.setFlash(activity.flashOn);
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      public Buddy_Scan_Activity$7(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
