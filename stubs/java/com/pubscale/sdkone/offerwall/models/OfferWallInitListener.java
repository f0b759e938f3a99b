// Stand-in for the Pubscale offerwall SDK's init listener (not served here).
package com.pubscale.sdkone.offerwall.models;

import com.pubscale.sdkone.offerwall.models.errors.InitError;

public interface OfferWallInitListener {

    void onInitSuccess();

    void onInitFailed(InitError error);
}
