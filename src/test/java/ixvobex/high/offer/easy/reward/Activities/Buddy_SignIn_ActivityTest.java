/*
 * Exercises the sign-in screen against the stub server: a Google sign-in that carries a referral
 * code, the consent check, a cancelled account picker, skipping as a guest, the back button, the
 * two policy links and a refused sign-in. No real picker runs. picker drains the intents the
 * screen started for a result, and pick feeds the sign-in intent a result Intent with email and
 * displayName extras. Login state is checked in the PB_SharedPrefs singleton, and what reached the
 * server is checked in its users map.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** Sign-in: Google account with consent and referral code, skip, the policy links, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_SignIn_ActivityTest {

    private final StubServer server = Host.server();
    private final PB_SharedPrefs prefs = PB_SharedPrefs.getInstance();

    @Before
    public void server() {
        server.reset();
    }

    /** The launcher as a new user meets it: home data stored, then the sign-in screen. */
    private Buddy_SignIn_Activity fromLauncher() {
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, null);
        // Five seconds of simulated time let the launcher store home data and start sign-in before
        // Host.follow looks for it.
        Host.wait(Duration.ofSeconds(5));
        return Host.follow(splash);
    }

    /** The account picker the screen started last, or null. */
    private static Intent picker(Activity signIn) {
        // Drains every intent started for a result and keeps the last one with the Google sign-in
        // action, so a second call, or a call after a click that started nothing, returns null.
        Intent picker = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i;
             (i = shadowOf(signIn).getNextStartedActivityForResult()) != null; ) {
            if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(i.intent.getAction())) picker = i.intent;
        }
        return picker;
    }

    private void pick(Buddy_SignIn_Activity signIn, int result, Intent account) {
        // When nothing was started since the last drain, picker returns null, and that null is
        // what receiveResult gets.
        shadowOf(signIn).receiveResult(picker(signIn), result, account);
        Host.settle();
    }

    @Test
    public void aGoogleAccountWithAReferralCodeSignsInAndOpensHome() {
        // The first user exists only to supply a userId and a referral code for the second, so its
        // id must be read before the second sign-in overwrites userId.
        Host.signIn("ref@example.com", "Ravi Kumar", "");
        String referrer = prefs.getString("userId");

        Activity home = Host.signIn("zoe@example.com", "Zoë Ångström", server.users.get(referrer).referralCode);

        assertEquals(Buddy_Home_Activity.class, home.getClass());
        assertTrue(home.getIntent().hasExtra("isFromLogin"));
        StubServer.User user = server.userByEmail("zoe@example.com");
        // The display name is split at the space into first and last name, with its non-ASCII
        // letters kept intact.
        assertEquals("Zoë", user.firstName);
        assertEquals("Ångström", user.lastName);
        assertEquals("https://example.com/photo256.png", user.profileImage);
        assertEquals(referrer, user.referredBy);
        assertTrue(prefs.getBoolean("isLogin"));
        assertEquals(user.userId, prefs.getString("userId"));
        assertEquals(user.token, prefs.getString("userToken"));
        assertEquals("70", prefs.getEarnedPoints());
        assertTrue(prefs.getString("User_Details").contains("zoe@example.com"));
    }

    @Test
    public void withoutConsentOrWithACancelledPickerNothingIsSent() {
        Buddy_SignIn_Activity signIn = fromLauncher();
        // Without consent the click only shows a toast, and picker is null because nothing was
        // started for a result.
        signIn.agreeCheckBox.setChecked(false);
        signIn.loginLayout.performClick();
        assertEquals("Please accept the Privacy Policy and Terms & Conditions", ShadowToast.getTextOfLatestToast());
        assertNull(picker(signIn));

        signIn.agreeCheckBox.setChecked(true);
        // Ticking the box is itself stored under CHECKED.
        assertTrue(prefs.getBoolean("CHECKED"));
        signIn.loginLayout.performClick();
        // A cancelled result with no data must leave the server with no users, the user logged
        // out, and the screen open with nothing started.
        pick(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(server.users.isEmpty());
        assertFalse(prefs.getBoolean("isLogin"));
        assertFalse(signIn.isFinishing());
        assertNull(Host.follow(signIn));
    }

    @Test
    public void skipOpensHomeAsAGuestAndBackExitsOnlyForAnUndecidedUser() {
        Buddy_SignIn_Activity signIn = fromLauncher();
        // System.exit would end the test JVM, so this manager throws from checkExit with the
        // status in the message. The empty checkPermission allows every other check, and finally
        // restores the previous manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // A user who has neither signed in nor skipped leaves the app with exit status 0 on
            // back.
            signIn.onBackPressed();
            fail("back without a choice exits");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }

        signIn = Host.launch(Buddy_SignIn_Activity.class, null);
        signIn.skipButton.performClick();
        assertTrue(prefs.getBoolean("isSkippedLogin"));
        assertTrue(signIn.isFinishing());
        assertEquals(Buddy_Home_Activity.class, Host.follow(signIn).getClass());

        // Once isSkippedLogin is set, back only finishes the screen.
        signIn = Host.launch(Buddy_SignIn_Activity.class, null);
        signIn.onBackPressed();
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void thePolicyLinksOpenTheHomeDataPages() {
        Buddy_SignIn_Activity signIn = fromLauncher();
        TextView links = signIn.findViewById(R.id.clickable);
        // The test takes the spans in text order, Privacy Policy then Terms & Conditions, and
        // checks the text each one covers before clicking it.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String base = server.baseUrl;
        String[][] expected = {{"Privacy Policy", base + "page/privacy-policy"}, {"Terms & Conditions", base + "page/terms"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], links.getText().subSequence(((Spanned) links.getText()).getSpanStart(spans[i]),
                    ((Spanned) links.getText()).getSpanEnd(spans[i])).toString());
            spans[i].onClick(links);
            Buddy_Web_Activity web = Host.follow(signIn);
            // Each link opens the web screen on the matching page under the stub server's baseUrl,
            // and the screen's texts include the matching string resource.
            assertEquals(expected[i][1], shadowOf(web.webView).getLastLoadedUrl());
            assertTrue(Host.texts(web).contains(i == 0 ? signIn.getString(R.string.privacy_policy) : signIn.getString(R.string.app_terms)));
        }
    }

    @Test
    public void aRefusedSignInShowsTheMessageAndAResetStartsOver() {
        Buddy_SignIn_Activity signIn = fromLauncher();
        signIn.agreeCheckBox.setChecked(true);
        signIn.loginLayout.performClick();
        // An empty email is refused: the message dialog closes on OK, with no login and no next
        // screen.
        pick(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "").putExtra("displayName", "Ann"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please sign in with an e-mail account.", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("isLogin"));
        assertNull(Host.follow(signIn));

        // The AHMEDABAD entry of nextAnswer is primed with status 5. The screen then marks the
        // user as skipped, finishes and starts sign-in again, with home data stored afresh.
        server.nextAnswer.put("AHMEDABAD", Map.of("status", "5", "message", ""));
        signIn.loginLayout.performClick();
        pick(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "ann@example.com").putExtra("displayName", "Ann"));
        assertFalse(prefs.getBoolean("isLogin"));
        assertTrue(prefs.getBoolean("isSkippedLogin"));
        assertTrue(signIn.isFinishing());
        assertEquals(Buddy_SignIn_Activity.class, Host.follow(signIn).getClass());
        assertTrue(prefs.getString("HomeData").contains("privacyPolicy"));
    }
}
