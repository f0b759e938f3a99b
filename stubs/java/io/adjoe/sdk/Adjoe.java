// Stand-in for the Adjoe offerwall SDK (not served here): init succeeds, and the offerwall has no content.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Before init, getOfferwallIntent throws AdjoeNotInitializedException; after it, it throws
 * AdjoeException("no content available"), so nothing real starts.
 */
public class Adjoe {

    private static boolean initialised;

    public static void init(Context context, String apiKey, Options options, AdjoeInitialisationListener listener) {
        initialised = true;
        listener.onInitialisationFinished();
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        if (!initialised) {
            throw new AdjoeNotInitializedException("adjoe is not initialized");
        }
        Log.i("Adjoe", "offerwall: nothing real starts");
        throw new AdjoeException("no content available");
    }

    public static boolean canShowOfferwall(Context context) {
        return false;
    }

    public static void sendUserEvent(Context context, int event, String subId1, String subId2) {
        Log.i("Adjoe", "user event " + event);
    }

    public static class Options {

        public Options setUserId(String userId) {
            return this;
        }
    }
}
