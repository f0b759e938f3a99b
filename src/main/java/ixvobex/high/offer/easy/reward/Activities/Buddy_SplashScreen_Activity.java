package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import ixvobex.high.offer.easy.reward.Async.PB_MainData_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.playtimeads.PrefsHelper;

import java.util.UUID;

/**
 * Launcher. With the device's developer options on it shows the developer-mode dialog and nothing
 * else. Otherwise it stores a tapped notification's payload for the home screen, sets the values
 * every request sends, and opens home for a signed-in or skipped user. A new user first gets the
 * home data (the sign-in links read it) and then the sign-in screen.
 */
public class Buddy_SplashScreen_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_splash_screen);
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1) {
            PB_CommonMethods.showDeveloperModeDialog(this);
            return;
        }

        if (getIntent().getStringExtra("bundle") != null) {
            PB_SharedPrefs.getInstance().setBoolean("isFromNotification", true);
            PB_SharedPrefs.getInstance().setString("notificationData", getIntent().getStringExtra("bundle"));
        }
        try {
            PB_SharedPrefs.getInstance().setString("AppVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PB_CommonMethods.isBlank(PB_SharedPrefs.getInstance().getString("AdID"))) {
            PB_SharedPrefs.getInstance().setString("AdID", UUID.randomUUID().toString());
        }
        PB_SharedPrefs.getInstance().setInt("totalOpen", PB_SharedPrefs.getInstance().getInt("totalOpen") + 1);
        if (PB_CommonMethods.getTodayDate().equals(PB_SharedPrefs.getInstance().getString("todayOpenDate"))) {
            PB_SharedPrefs.getInstance().setInt("todayOpen", PB_SharedPrefs.getInstance().getInt("todayOpen") + 1);
        } else {
            PB_SharedPrefs.getInstance().setString("todayOpenDate", PB_CommonMethods.getTodayDate());
            PB_SharedPrefs.getInstance().setInt("todayOpen", 1);
        }

        if (PrefsHelper.readBoolean("isLogin") || PrefsHelper.readBoolean("isSkippedLogin")) {
            openNextScreen();
        } else {
            new PB_MainData_Async(this);
        }
    }

    /**
     * Called directly for a known user, and by PB_MainData_Async once a new user's home data is
     * stored.
     */
    public void openNextScreen() {
        if (PrefsHelper.readBoolean("isLogin") || PrefsHelper.readBoolean("isSkippedLogin")) {
            startActivity(new Intent(this, Buddy_Home_Activity.class));
        } else {
            startActivity(new Intent(this, Buddy_SignIn_Activity.class));
        }
        finish();
    }
}
