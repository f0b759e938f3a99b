// Stand-in for the AdJump offerwall SDK (not served here): ready at once, and its launch starts nothing real.
package io.leadmint.adjump;

import android.content.Context;
import android.util.Log;

/** g: the offerwall is ready; a(): launch it. */
public class AdJump {

    public boolean g;

    public AdJump(Context context, String userId) {
        g = true;
    }

    public void a() {
        Log.i("AdJump", "offerwall: nothing real starts");
    }
}
