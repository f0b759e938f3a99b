// Stand-in for the Youmi offerwall SDK (not served here): the offerwall starts nothing real.
package net.youmi.overseas.android;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class YoumiOffersWallSdk {

    private static final YoumiOffersWallSdk instance = new YoumiOffersWallSdk();

    public static YoumiOffersWallSdk getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
    }

    public void startOffersWall(Activity activity, String userId) {
        Log.i("YoumiOffersWallSdk", "offerwall: nothing real starts");
    }
}
