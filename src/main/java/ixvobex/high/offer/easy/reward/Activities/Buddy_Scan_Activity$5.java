package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

class Buddy_Scan_Activity$5 implements View.OnClickListener {
      public final Buddy_Scan_Activity activity;

      /**
       * Gallery button. The picked image comes back through galleryLauncher.
       */
      @Override
      public final void onClick(View view) {
            int i = Buddy_Scan_Activity.NO_FLAGS;
            activity.openGallery();
      }

      public Buddy_Scan_Activity$5(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
