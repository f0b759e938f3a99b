package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher hands a new user on to sign-in and a signed-in user on to home. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_SplashScreen_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    private Activity next() {
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, null);
        Host.wait(Duration.ofSeconds(5));
        return Host.follow(splash);
    }

    @Test
    public void aNewUserIsSentToSignIn() {
        assertEquals(Buddy_SignIn_Activity.class, next().getClass());
        assertTrue(PB_SharedPrefs.getInstance().getString("HomeData").contains("privacyPolicy"));
    }

    @Test
    public void aSignedInUserIsSentToHome() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("isLogin"));
        assertEquals(Buddy_Home_Activity.class, next().getClass());
    }
}
