package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_PagerAdapter;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

class Buddy_Scan_Activity$1 implements PB_PagerAdapter.OnItemClickListener {
      public final Buddy_Scan_Activity activity;
      public final PB_ResponseModel model;

      /**
       * Opens the screen described by the tapped slider item. Position indexes the list the slider
       * was filled from in onCreate, so that list must keep the same order and size.
       */
      @Override
      public final void onItemClick(int position) {
            Buddy_Scan_Activity activity = this.activity;
            PB_ResponseModel model = this.model;
            PB_CommonMethods.handleScreenNavigation(activity, ((PB_HomeSliderItem) model.getScanAndPaySlider().get(position)).getScreenNo(), ((PB_HomeSliderItem) model.getScanAndPaySlider().get(position)).getTitle(), ((PB_HomeSliderItem) model.getScanAndPaySlider().get(position)).getUrl(), ((PB_HomeSliderItem) model.getScanAndPaySlider().get(position)).getId(), null, ((PB_HomeSliderItem) model.getScanAndPaySlider().get(position)).getImage());
      }

      public Buddy_Scan_Activity$1(Buddy_Scan_Activity activity, PB_ResponseModel model) {
            this.activity = activity;
            this.model = model;
      }
}
