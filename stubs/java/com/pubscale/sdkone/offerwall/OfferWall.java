// Stand-in for the Pubscale offerwall SDK (not served here): init succeeds, and launch starts nothing real.
package com.pubscale.sdkone.offerwall;

import android.app.Activity;
import android.util.Log;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;

public final class OfferWall {

    public static void init(OfferWallConfig config, OfferWallInitListener listener) {
        listener.onInitSuccess();
    }

    public static void launch(Activity activity, OfferWallListener listener) {
        Log.i("OfferWall", "launch: nothing real starts");
        listener.onFailed("offerwall not available");
    }
}
