package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.R;

/**
 * Footer tab click that marks the refer tab active and opens the refer screen.
 */
class Buddy_Home_Activity$34 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$34(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        try {
            // The task tab is reset to its plain icon here, unlike Buddy_Home_Activity$33, which
            // fills it.
            this.activity.taskFooterIcon.setImageResource(R.drawable.buddy_task_footer);
            this.activity.taskFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.homeFooterIcon.setImageResource(R.drawable.home_footer);
            this.activity.homeFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.levelFooterIcon.setImageResource(R.drawable.level_footer);
            this.activity.levelFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            // Only the refer tab is filled and coloured with footer_color; the rest are grey.
            this.activity.referFooterIcon.setImageResource(R.drawable.refer_footer_fill);
            this.activity.referFooterText.setTextColor(this.activity.getColor(R.color.footer_color));
            intent = new Intent(this.activity, Buddy_Refer_Activity.class);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
