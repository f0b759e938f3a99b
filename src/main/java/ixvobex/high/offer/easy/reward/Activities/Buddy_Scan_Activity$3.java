package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

class Buddy_Scan_Activity$3 implements View.OnClickListener {
      public final Buddy_Scan_Activity activity;

      public Buddy_Scan_Activity$3(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }

      /**
       * The back arrow behaves the same as the system back button.
       */
      @Override
      public final void onClick(View view) {
            activity.onBackPressed();
      }
}
