// Stand-in for the Playtime offerwall SDK (not served here): init marks it ready, and open starts nothing real.
package com.playtimeads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PlaytimeAds {

    private static final PlaytimeAds instance = new PlaytimeAds();
    private boolean initialized;

    public static PlaytimeAds getInstance() {
        return instance;
    }

    public void init(Context context, String userId) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void open(Activity activity) {
        Log.i("PlaytimeAds", "open: nothing real starts");
    }

    public void destroy() {
        initialized = false;
    }
}
