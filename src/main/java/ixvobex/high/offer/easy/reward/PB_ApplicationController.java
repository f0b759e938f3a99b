package ixvobex.high.offer.easy.reward;

import android.app.Application;
import android.content.Context;

import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.playtimeads.PlaytimeAds;

import io.leadmint.adjump.AdJump;

/**
 * Application class. It holds the context PB_SharedPrefs reads, loads the native library behind
 * PB_ConstantsValues, and starts the offerwall SDKs for the stored user.
 */
public class PB_ApplicationController extends Application {

    public static Context appContext;
    public static PB_ApplicationController instance;
    public AdJump adJump;

    static {
        System.loadLibrary("pbconstants");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        initPlaytimeAds();
        initAdJump();
    }

    /**
     * Creates the AdJump offerwall for the stored user.
     */
    public void initAdJump() {
        adJump = new AdJump(this, PB_SharedPrefs.getInstance().getString("userId"));
    }

    /**
     * Starts the Playtime offerwall SDK for the stored user.
     */
    public static void initPlaytimeAds() {
        PlaytimeAds.getInstance().init(appContext, PB_SharedPrefs.getInstance().getString("userId"));
    }
}
