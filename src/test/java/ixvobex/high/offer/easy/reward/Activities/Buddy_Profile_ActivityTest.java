/*
 * Drives the profile screen against StubServer and checks what the screen shows, which screens its
 * rows start, and what it writes to PB_SharedPrefs. Each test signs in through Host, or skips
 * sign-in, opens the screen with open() and acts on its views. It then reads the outcome from the
 * next started intent, the latest dialog, the preferences and the server's own user records.
 * Refusals are forced by putting an answer into nextAnswer under a request's key before the screen
 * sends that request.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** Profile (screen code 10): the server's profile, its rows, log out and delete account, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Profile_ActivityTest {

    private final StubServer server = Host.server();
    /**
     * This is the same singleton the screen writes to, so values can be asserted right after a
     * click.
     */
    private final PB_SharedPrefs prefs = PB_SharedPrefs.getInstance();

    @Before
    public void server() {
        // Resets the server before every test so users and forced answers from an earlier test
        // cannot leak in.
        server.reset();
    }

    private Buddy_Profile_Activity open() {
        // Host.launch returns the created activity, so tests read its view fields directly.
        return Host.launch(Buddy_Profile_Activity.class, new Intent().putExtra("type", "me"));
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order. It returns null when nothing was started since the last call.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Dialog dialog(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog is showing, before the message is compared.
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(R.id.tvMessage)).getText().toString());
        return d;
    }

    @Test
    public void aSignedInUserSeesTheServerProfileAndItsRowsOpenTheirScreens() {
        // The empty third argument means no referral code at sign-in.
        Host.signIn("ann@example.com", "Ann Lee", "");
        // The picture is set on the server record after sign-in, so it can only reach the screen
        // through the screen's own profile request.
        server.userByEmail("ann@example.com").profileImage = server.baseUrl + "img/ann.png";
        Buddy_Profile_Activity profile = open();

        assertEquals("Ann Lee", profile.nameText.getText().toString());
        assertEquals("ann@example.com", profile.emailText.getText().toString());
        // the server's picture, loaded at the dim_80 size (the layout's placeholder is 48 px)
        assertEquals(profile.getResources().getDimensionPixelSize(R.dimen.dim_80),
                ((BitmapDrawable) profile.profilePic.getDrawable()).getBitmap().getWidth());
        // The profile answer is also kept under "User_Details" in the preferences, image URL
        // included.
        assertTrue(prefs.getString("User_Details").contains(server.baseUrl + "img/ann.png"));
        // A signed-in user gets no login row but does get the delete-account row.
        assertEquals(View.GONE, profile.loginLayout.getVisibility());
        assertEquals(View.VISIBLE, profile.deleteAccountLayout.getVisibility());

        // started() consumes each intent, so every assertion sees only the start caused by the
        // click just before it.
        profile.inviteLayout.performClick();
        assertEquals(Buddy_Refer_Activity.class.getName(), started(profile));
        profile.walletLayout.performClick();
        assertEquals(Buddy_Wallet_Activity.class.getName(), started(profile));
        profile.couponLayout.performClick();
        assertEquals(Buddy_ScratchCard_Activity.class.getName(), started(profile));
        profile.feedbackLayout.performClick();
        // Feedback is identified by its "title" extra. Privacy policy is identified by a "URL"
        // extra made of the server's base URL plus page/privacy-policy.
        assertEquals("Give Feedback", shadowOf(profile).getNextStartedActivity().getStringExtra("title"));
        profile.privacyPolicyLayout.performClick();
        assertEquals(server.baseUrl + "page/privacy-policy", shadowOf(profile).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void aGuestSeesTheLoginRowInstead() {
        // A guest is made through the real path: the splash screen, a five-second wait for it to
        // move on, then Skip on the sign-in screen.
        Activity signIn = Host.launch(Buddy_SplashScreen_Activity.class, null);
        Host.wait(java.time.Duration.ofSeconds(5));
        ((Buddy_SignIn_Activity) Host.follow(signIn)).skipButton.performClick();
        Buddy_Profile_Activity profile = open();

        assertEquals(View.VISIBLE, profile.loginLayout.getVisibility());
        assertEquals(View.GONE, profile.profileLayout.getVisibility());
        assertEquals(View.GONE, profile.walletLayout.getVisibility());
        assertEquals(View.GONE, profile.logoutButton.getVisibility());
        assertEquals(View.GONE, profile.deleteAccountLayout.getVisibility());
        // Guests reach the privacy policy through a separate row that opens the web screen.
        profile.withoutPrivacyPolicyLayout.performClick();
        assertEquals(Buddy_Web_Activity.class.getName(), started(profile));
        profile.loginButton.performClick();
        assertEquals(Buddy_SignIn_Activity.class.getName(), started(profile));
    }

    @Test
    public void logOutAsksThenResetsToSignIn() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        // AdID is read before logging out so the test can show it survives.
        String adId = prefs.getString("AdID");
        Buddy_Profile_Activity profile = open();

        // The first tap is answered with Not now: the dialog closes and isLogin stays true.
        profile.logoutButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnNotNow).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(prefs.getBoolean("isLogin"));

        profile.logoutButton.performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnLogout).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(profile.isFinishing());
        assertEquals(Buddy_SignIn_Activity.class.getName(), started(profile));
        // Log out clears isLogin and blanks userToken and userId. It also sets isSkippedLogin and
        // CHECKED, and leaves AdID and HomeData as they were.
        assertFalse(prefs.getBoolean("isLogin"));
        assertEquals("", prefs.getString("userToken"));
        assertEquals("", prefs.getString("userId"));
        assertTrue(prefs.getBoolean("isSkippedLogin"));
        assertTrue(prefs.getBoolean("CHECKED"));
        assertEquals(adId, prefs.getString("AdID"));
        assertTrue(prefs.getString("HomeData").contains("page/privacy-policy"));
        // Logging out deletes nothing on the server.
        assertTrue(server.userByEmail("ann@example.com") != null);
    }

    @Test
    public void deleteAccountRemovesTheUserAndItsOldTokenThenGetsAReset() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        // These are kept so the deleted user's session can be put back later in this test.
        String userId = prefs.getString("userId"), token = prefs.getString("userToken");
        Buddy_Profile_Activity profile = open();

        profile.deleteAccountLayout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete confirmation uses the same button ids as the logout dialog, with btnNotNow
        // labelled No.
        assertEquals("No", ((TextView) confirm.findViewById(R.id.btnNotNow)).getText().toString());
        confirm.findViewById(R.id.btnNotNow).performClick();
        assertFalse(confirm.isShowing());

        profile.deleteAccountLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogout).performClick();
        // Deletion waits on the server's answer, so the test settles before checking.
        Host.settle();
        assertNull(server.users.get(userId));
        assertEquals(Buddy_SignIn_Activity.class.getName(), started(profile));
        assertFalse(prefs.getBoolean("isLogin"));

        // another device still holds the deleted user's session: its profile request is answered "5"
        prefs.setBoolean("isLogin", true);
        // Restored by hand, these make the next open() send the deleted user's id and token.
        prefs.setString("userId", userId);
        prefs.setString("userToken", token);
        profile = open();
        // A status "5" profile answer finishes the screen, signs out and starts sign-in.
        assertTrue(profile.isFinishing());
        assertEquals(Buddy_SignIn_Activity.class.getName(), started(profile));
        assertFalse(prefs.getBoolean("isLogin"));
        assertEquals("", prefs.getString("userToken"));
    }

    @Test
    public void aRefusedProfileOrDeleteShowsTheServerMessage() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        // Statuses "0" and "2" both show the server's message and leave the screen open with an
        // empty name, so no profile was filled in.
        for (String status : new String[]{"0", "2"}) {
            // The override is used for one request only; the open() after the loop gets a normal
            // answer.
            server.nextAnswer.put("JAMNAGAR", Map.of("status", status, "message", "Profile " + status));
            Buddy_Profile_Activity profile = open();
            dialog("Profile " + status).findViewById(R.id.btnOk).performClick();
            assertFalse(profile.isFinishing());
            assertEquals("", profile.nameText.getText().toString());
        }

        Buddy_Profile_Activity profile = open();
        // Set after the screen has loaded, so only the delete request gets this answer.
        server.nextAnswer.put("WARANGAL", Map.of("status", "0", "message", "Please withdraw your balance first."));
        profile.deleteAccountLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogout).performClick();
        Host.settle();
        dialog("Please withdraw your balance first.");
        // A status "0" on delete keeps the user signed in and on the server.
        assertTrue(prefs.getBoolean("isLogin"));
        assertTrue(server.userByEmail("ann@example.com") != null);

        // Status "5" on delete, even with an empty message, signs out and starts sign-in.
        server.nextAnswer.put("WARANGAL", Map.of("status", "5", "message", ""));
        profile.deleteAccountLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogout).performClick();
        Host.settle();
        assertFalse(prefs.getBoolean("isLogin"));
        assertEquals(Buddy_SignIn_Activity.class.getName(), started(profile));
    }
}
