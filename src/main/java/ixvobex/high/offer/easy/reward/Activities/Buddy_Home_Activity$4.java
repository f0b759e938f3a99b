package ixvobex.high.offer.easy.reward.Activities;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

import ixvobex.high.offer.easy.reward.R;

import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

/**
 * Switches the expandable button as the scroll position crosses half of the scrollable range.
 */
class Buddy_Home_Activity$4 implements NestedScrollView.OnScrollChangeListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$4(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Collapse the button above the middle of the content, expand it below
        if (scrollY < (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) / 2) {
            FloatingActionButtonExpandable fab = this.activity.expandableFab;
            // The guard stops the button from re-animating on every scroll event once it is
            // already in the wanted state.
            if (fab.a) {
                fab.a = false;
                fab.b(true);
            }
        } else {
            // The duration and font are reapplied on each scroll event past the midpoint.
            this.activity.expandableFab.setDuration(700L);
            // Resources.getFont needs API 26 (O), so older devices keep the default typeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.activity.expandableFab.setTypeface(this.activity.getResources().getFont(R.font.montserrat_semibold));
            }
            FloatingActionButtonExpandable fab = this.activity.expandableFab;
            if (!fab.a) {
                fab.a = true;
                fab.b(true);
            }
        }
    }
}
