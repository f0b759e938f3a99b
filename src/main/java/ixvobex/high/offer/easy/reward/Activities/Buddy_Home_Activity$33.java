package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.view.View;

import ixvobex.high.offer.easy.reward.R;

/**
 * Footer tab click that marks the task tab active and opens the task list.
 */
class Buddy_Home_Activity$33 implements View.OnClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$33(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        try {
            // Only the task tab gets the filled icon and footer_color; every other tab is reset to
            // grey so exactly one tab looks selected.
            this.activity.taskFooterIcon.setImageResource(R.drawable.task_footer_fill);
            this.activity.taskFooterText.setTextColor(this.activity.getColor(R.color.footer_color));
            this.activity.homeFooterIcon.setImageResource(R.drawable.home_footer);
            this.activity.homeFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.levelFooterIcon.setImageResource(R.drawable.level_footer);
            this.activity.levelFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            this.activity.referFooterIcon.setImageResource(R.drawable.refer_footer);
            this.activity.referFooterText.setTextColor(this.activity.getColor(R.color.grey_blue_black_font));
            // The footer is restyled before the screen starts, so it stays highlighted even if the
            // start fails and the exception is only printed.
            intent = new Intent(this.activity, Buddy_TaskList_Activity.class);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
