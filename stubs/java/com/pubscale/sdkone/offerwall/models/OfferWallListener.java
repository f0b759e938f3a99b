// Stand-in for the Pubscale offerwall SDK's listener (not served here).
package com.pubscale.sdkone.offerwall.models;

public interface OfferWallListener {

    void onOfferWallShowed();

    void onOfferWallClosed();

    void onRewardClaimed(Reward reward);

    void onFailed(String message);
}
