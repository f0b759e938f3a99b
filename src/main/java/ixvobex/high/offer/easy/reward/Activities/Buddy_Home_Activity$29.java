package ixvobex.high.offer.easy.reward.Activities;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.errors.InitError;

class Buddy_Home_Activity$29 implements OfferWallInitListener {
    public Buddy_Home_Activity$29() {
    }

    /**
     * Both callbacks are empty, so a failed offerwall init is neither reported nor retried.
     */
    @Override // com.pubscale.sdkone.offerwall.models.OfferWallInitListener
    public void onInitSuccess() {
    }

    @Override // com.pubscale.sdkone.offerwall.models.OfferWallInitListener
    public void onInitFailed(InitError error) {
    }
}
