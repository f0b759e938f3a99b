package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.playtimeads.r1;

class Buddy_Scan_Activity$2 implements View.OnClickListener {
      public final Buddy_Scan_Activity activity;

      /**
       * History needs a login. Signed-in users go to the points history for type "35", and
       * everyone else gets the login dialog.
       */
      @Override
      public final void onClick(View view) {
            boolean isLoggedIn = r1.z("isLogin");
            Buddy_Scan_Activity activity = this.activity;
            if (isLoggedIn) {
                  activity.startActivity(new Intent(activity, Buddy_PointsHistory_Activity.class).putExtra("type", "35").putExtra("title", "Scan and Pay History"));
            } else {
                  PB_CommonMethods.showLoginDialog(activity);
            }
      }

      public Buddy_Scan_Activity$2(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
