package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_PagerAdapter;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * Slider item click that navigates using that slider entry's own data.
 */
class Buddy_Home_Activity$9 implements PB_PagerAdapter.OnItemClickListener {

    public final Buddy_Home_Activity activity;

    public Buddy_Home_Activity$9(Buddy_Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // position indexes homeSlider directly, so it must be below its size. Slider entries pass
        // their id, unlike the exit dialog's null.
        PB_CommonMethods.handleScreenNavigation(this.activity, ((PB_HomeSliderItem) this.activity.homeResponse.getHomeSlider().get(position)).getScreenNo(), ((PB_HomeSliderItem) this.activity.homeResponse.getHomeSlider().get(position)).getTitle(), ((PB_HomeSliderItem) this.activity.homeResponse.getHomeSlider().get(position)).getUrl(), ((PB_HomeSliderItem) this.activity.homeResponse.getHomeSlider().get(position)).getId(), null, ((PB_HomeSliderItem) this.activity.homeResponse.getHomeSlider().get(position)).getImage());
    }
}
