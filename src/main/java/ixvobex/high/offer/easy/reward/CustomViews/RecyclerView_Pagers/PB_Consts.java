package ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers;

import android.content.Context;
import android.util.TypedValue;

/**
 * Shared sizes for the slider pagers.
 */
public class PB_Consts {

    /**
     * Side padding of a slider, 16dp in pixels, so each page shows a strip of its neighbours.
     */
    public static float getPaddingPx(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }
}
