package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.R;

class Buddy_Home_Activity$31 implements View.OnClickListener {
    public final Buddy_Home_Activity activity;
    public Buddy_Home_Activity$31(Buddy_Home_Activity activity) {
        this.activity = activity;

    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Any exception is caught and printed, so a failure here leaves the click silently without
        // effect.
        try {
            // The level tab is marked as selected and the other tabs are greyed before the level
            // earning screen is started.
            this.activity.offerIcon.setImageResource(R.drawable.buddy_task_footer);
            this.activity.offerLabel.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.homeIcon.setImageResource(R.drawable.home_footer);
            this.activity.homeLabel.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.levelEarnIcon.setImageResource(R.drawable.level_footer_fill);
            this.activity.levelEarnLabel.setTextColor(this.activity.getColor(R.color.footer_color));
            this.activity.referIcon.setImageResource(R.drawable.refer_footer);
            this.activity.referLabel.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            Intent navigateToLevelEarning = new Intent(this.activity, Buddy_LevelEarning_Activity.class);
            this.activity.startActivity(navigateToLevelEarning);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
