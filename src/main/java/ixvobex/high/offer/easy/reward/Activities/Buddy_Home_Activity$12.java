package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;

import ixvobex.high.offer.easy.reward.Adapters.PB_HomeBottomSheet;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Home_Activity$12 implements PB_HomeBottomSheet.ClickListener {
    public final Buddy_Home_Activity activity;
    public final Dialog dialog;

    public Buddy_Home_Activity$12(Buddy_Home_Activity home, Dialog dialog) {
        this.activity = home;
        this.dialog = dialog;
    }

    /**
     * The position indexes the bottom grid as it is when tapped; an index past its end throws.
     */
    @Override // ixvobex.high.offer.easy.reward.Adapters.PB_HomeBottomSheet.ClickListener
    public void onItemClick(int position) {
        // Only the screen number is passed; every other navigation argument is an empty string.
        PB_CommonMethods.handleScreenNavigation(this.activity, this.activity.homeData.getBottomGrid().get(position).getScreenNo(), "", "", "", "", "");
        this.dialog.dismiss();
    }
}
