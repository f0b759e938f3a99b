package ixvobex.high.offer.easy.reward.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

/**
 * Receives quick task and level progress results and updates the home screen.
 */
class Buddy_Home_Activity$5 extends BroadcastReceiver {
    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$5(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast must carry extras, because the id is read before the action is checked.
        String quickTaskId = intent.getExtras().getString("id");
        if (intent.getAction().equals("QUICK_TASK_RESULT")) {
            // Only status "1" removes the task. Any other status leaves the list unchanged.
            if (intent.getExtras().getString("status").equals("1")) {
                // Remove the completed quick task from the list
                int i = 0;
                while (true) {
                    if (i >= this.activity.quickTaskAdapter.items.size()) {
                        break;
                    } else if (((PB_HomeDataItem) this.activity.quickTaskAdapter.items.get(i)).getId().equals(quickTaskId)) {
                        this.activity.quickTaskAdapter.items.remove(i);
                        this.activity.quickTaskAdapter.notifyDataSetChanged();
                        break;
                    } else {
                        i++;
                    }
                }
                // The wallet text is refreshed from the stored points, not from the broadcast.
                this.activity.walletPointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
                // When the last quick task is gone, its whole section is taken out of the
                // container.
                if (this.activity.quickTaskAdapter.items.size() == 0) {
                    this.activity.inflateContainer.removeView(this.activity.quickTaskView);
                }
            }
            // The selection is reset for every quick task result, success or not.
            this.activity.selectedQuickTaskIndex = -1;
        } else if (intent.getAction().equals("LEVEL_EARNING_RESULT")) {
            try {
                // Each field is updated only when its view exists and the extra is not blank, so a
                // partial broadcast keeps the old values.
                if (!(this.activity.fromLevelText == null || PB_CommonMethods.isBlank(intent.getExtras().getString("fromEarningLevel")))) {
                    this.activity.fromLevelText.setText(intent.getExtras().getString("fromEarningLevel"));
                }
                if (!(this.activity.toLevelText == null || PB_CommonMethods.isBlank(intent.getExtras().getString("toEarningLevel")))) {
                    this.activity.toLevelText.setText(intent.getExtras().getString("toEarningLevel"));
                }
                if (!(this.activity.levelPointsText == null || PB_CommonMethods.isBlank(intent.getExtras().getString("levelEarningPoints")))) {
                    this.activity.levelPointsText.setText(intent.getExtras().getString("levelEarningPoints"));
                }
                if (!(this.activity.levelProgressBar == null || PB_CommonMethods.isBlank(intent.getExtras().getString("levelEarningPercentage")))) {
                    // The percentage is used as a layout weight. Example: "40" gives weights 40
                    // and 100 - 40 = 60.0, so the filled part takes 40% of the width.
                    this.activity.levelFilledView.setLayoutParams(new LinearLayout.LayoutParams(0, this.activity.getResources().getDimensionPixelSize(R.dimen.dim_1), Float.parseFloat(String.valueOf(intent.getExtras().getString("levelEarningPercentage")))));
                    this.activity.levelRemainingView.setLayoutParams(new LinearLayout.LayoutParams(0, this.activity.getResources().getDimensionPixelSize(R.dimen.dim_1), Float.parseFloat(String.valueOf(100.0d - Double.parseDouble(intent.getExtras().getString("levelEarningPercentage"))))));
                    // The cast truncates, so "42.7" sets progress 42. A non-numeric value throws
                    // and is caught below.
                    this.activity.levelProgressBar.setProgress((int) Float.parseFloat(intent.getExtras().getString("levelEarningPercentage")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
