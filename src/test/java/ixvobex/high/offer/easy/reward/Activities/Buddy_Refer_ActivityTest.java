/*
 * Tests the invite screen, which invite() opens from the profile screen's invite row; the history
 * tests reuse that helper. The tests check the referral code, income and count, the copy button,
 * the three share buttons, and the server effects of a friend signing in with the code. share()
 * taps a button, waits for the chooser and returns the share intent wrapped inside it.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Invite friends: the user's code, income and count, copy and share; a friend joining with the code. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Refer_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    /** Signs in and opens the invite screen from the profile. */
    static Buddy_Refer_Activity invite(String email, String name) {
        // Signing in with an email already on the server keeps that user, which is why a later
        // invite still shows ann's referral count.
        Host.signIn(email, name, "");
        Activity profile = Host.launch(Buddy_Profile_Activity.class, null);
        profile.findViewById(R.id.layoutInvite).performClick();
        return Host.follow(profile);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a share button and returns the intent handed to the chooser. */
    private static Intent share(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent chooser = null;
        // the image share first downloads the image on a background thread
        for (int i = 0; i < 40 && (chooser = shadowOf(a).getNextStartedActivity()) == null; i++) Host.wait(Duration.ofMillis(100));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theCodeIncomeAndCountAreShownAndTheCodeIsCopied() {
        Buddy_Refer_Activity a = invite("ann@example.com", "Ann Lee");
        assertTrue(Host.server().lastDetails.get("MUMBAI").matches("[0-9a-f]+")); // sent encrypted, as hex
        // A new user starts with income 0 and no invites.
        assertEquals("REF1001", text(a, R.id.tvInviteCode));
        assertEquals("0", text(a, R.id.tvInviteIncome));
        assertEquals("0", text(a, R.id.tvInviteNo));
        a.findViewById(R.id.invitecodecopy).performClick();
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("REF1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesGoToWhatsAppTelegramOrAnyAppWithTheTextOrTheImage() {
        Buddy_Refer_Activity a = invite("ann@example.com", "Ann Lee");
        String url = Host.server().baseUrl + "invite/REF1001";
        Intent whatsApp = share(a, R.id.copy_wp);
        // WhatsApp and Telegram shares name their package. WhatsApp's text puts asterisks around
        // the phrase and the code, while the any-app share has no package and plain text.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("*Join me and earn rewards!* Use my code *REF1001* to get 50 bonus points: " + url, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("org.telegram.messenger", share(a, R.id.telegram_copy).getPackage());
        Intent any = share(a, R.id.more_copy);
        assertNull(any.getPackage());
        assertEquals("text/plain", any.getType());
        assertEquals("Join me and earn rewards! Use my code REF1001 to get 50 bonus points: " + url, any.getStringExtra(Intent.EXTRA_TEXT));

        // The screen reads shareImage when it opens, so it is opened again after the catalogue
        // changes, and the share then sends the image instead of text.
        Host.server().catalogue.getAsJsonObject("refer").addProperty("shareImage", Host.server().baseUrl + "img/invite.png");
        a = invite("ann@example.com", "Ann Lee");
        Intent image = share(a, R.id.telegram_copy);
        assertEquals("org.telegram.messenger", image.getPackage());
        assertEquals("image/*", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The downloaded image is saved under files/images and shared through the app's content
        // provider Uri.
        assertEquals("content://ixvobex.high.offer.easy.reward.provider/images/invite.png", stream.toString());
        assertTrue(new java.io.File(a.getFilesDir(), "images/invite.png").length() > 0);
    }

    @Test
    public void aFriendWhoSignsInWithTheCodeIsCountedAndTheReferrerCredited() {
        String code = text(invite("ann@example.com", "Ann Lee"), R.id.tvInviteCode);
        Host.signIn("bob@example.com", "Bob Roy", code);
        StubServer s = Host.server();
        StubServer.User ann = s.userByEmail("ann@example.com"), bob = s.userByEmail("bob@example.com");
        assertEquals(ann.userId, bob.referredBy);
        // Ann gets 100 for the referral and Bob a 50 bonus, on top of the 20 each account holds
        // without it.
        assertEquals(20 + 100, ann.points);
        assertEquals(20 + 50, bob.points);

        Buddy_Refer_Activity a = invite("ann@example.com", "Ann Lee");
        // The invite screen now reports 100 income from 1 friend.
        assertEquals("100", text(a, R.id.tvInviteIncome));
        assertEquals("1", text(a, R.id.tvInviteNo));
    }
}
