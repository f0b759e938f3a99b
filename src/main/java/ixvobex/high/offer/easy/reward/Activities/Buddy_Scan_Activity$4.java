package ixvobex.high.offer.easy.reward.Activities;

import android.view.View;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

class Buddy_Scan_Activity$4 implements View.OnClickListener {
      public final Buddy_Scan_Activity activity;

      /**
       * Toggles flash, switches the icon to offer the opposite action and saves the choice under
       * "FLASH". Buddy_Scan_Activity$8 applies it to the scanner 500 ms later.
       */
      @Override
      public final void onClick(View view) {
            int i = Buddy_Scan_Activity.NO_FLAGS;
            Buddy_Scan_Activity activity = this.activity;
            try {
                  if (activity.flashOn) {
                        activity.flashOn = false;
                        activity.flashIcon.setImageResource(R.drawable.buddy_flash_on);
                  } else {
                        activity.flashOn = true;
                        activity.flashIcon.setImageResource(R.drawable.flash_off);
                  }
                  PB_SharedPrefs.getInstance().setBoolean("FLASH", activity.flashOn);
                  activity.scannerView.postDelayed(new Buddy_Scan_Activity$8(activity), 500L);
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      public Buddy_Scan_Activity$4(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
