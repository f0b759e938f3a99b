/*
 * Checks where the launcher goes after five seconds of simulated time: to sign-in for a new user,
 * to home once signed in, and nowhere while developer options are on. In that last case only the
 * developer-mode dialog shows and no home data is stored. Two back presses on the dialog then end
 * the process with status 0, which the test reads through Host.exitStatus.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher hands a new user on to sign-in and a signed-in user on to home, and stops at the developer-mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_SplashScreen_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    private Activity next() {
        // Launches the launcher, advances five seconds and returns the activity it started.
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, null);
        Host.wait(Duration.ofSeconds(5));
        return Host.follow(splash);
    }

    @Test
    public void aNewUserIsSentToSignIn() {
        assertEquals(Buddy_SignIn_Activity.class, next().getClass());
        // Besides the next screen, home data containing privacyPolicy must have been stored.
        assertTrue(PB_SharedPrefs.getInstance().getString("HomeData").contains("privacyPolicy"));
    }

    @Test
    public void aSignedInUserIsSentToHome() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("isLogin"));
        assertEquals(Buddy_Home_Activity.class, next().getClass());
    }

    @Test
    public void withDeveloperOptionsOnOnlyTheDialogShowsAndTwoBacksEndTheApp() {
        // Setting DEVELOPMENT_SETTINGS_ENABLED to 1 before launch is what stops the launcher at
        // its dialog.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, null);
        Host.wait(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PB_SharedPrefs.getInstance().getString("HomeData").isEmpty());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.DeveloperModeDetected),
                ((TextView) dialog.findViewById(R.id.developerModeText)).getText().toString());
        // The first back only shows a warning toast; the second one exits, and exitStatus returns
        // the status passed to exit.
        Integer status = Host.exitStatus(() -> {
            back(dialog);
            assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
            back(dialog);
        });
        assertEquals(Integer.valueOf(0), status);
    }

    private static void back(Dialog dialog) {
        // A full back press, down then up, goes straight to the dialog's key handling rather than
        // the activity's.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
