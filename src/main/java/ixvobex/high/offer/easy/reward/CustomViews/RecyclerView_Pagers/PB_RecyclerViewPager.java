package ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The full-size slider (home, withdraw methods, scanner): PB_RecyclerViewPagerSmall's snapping pager
 * with the full-size page, PB_PagerAdapter.
 */
public class PB_RecyclerViewPager extends PB_RecyclerViewPagerSmall {

    public PB_RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter is built from items at the moment of this call, so fill items before calling.
     */
    public final void refresh() {
        setupAdapter();
        setAdapter(new PB_PagerAdapter(getContext(), items));
    }
}
