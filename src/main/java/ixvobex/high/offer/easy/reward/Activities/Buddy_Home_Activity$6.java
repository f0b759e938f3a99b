package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile screen without restyling the footer.
 */
class Buddy_Home_Activity$6 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$6(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, Buddy_Profile_Activity.class));
    }
}
