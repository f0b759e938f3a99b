/*
 * Drives the give-away code screen against the stub server. Each test resets the server, signs a
 * user in, opens the screen, types a code into the input and taps claim. It then checks the server
 * user's points and the dialog or toast that answers. The screen's two lists, social links and
 * earlier codes, are read row by row from their recycler views. Users start at 20 points and the
 * festive code pays 50, so a successful redemption leaves 70.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** Give-away codes: the screen's links and codes, and a code redeemed once per user. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_GiveAway_ActivityTest {

    /**
     * Resets the stub server before every test so a code redeemed in one test is unused again in
     * the next.
     */
    @Before
    public void server() {
        Host.server().reset();
    }

    /**
     * Signs the given email in before launching so the screen acts for that user; calling it again
     * with another email switches users.
     */
    static Buddy_GiveAway_Activity open(String email) {
        Host.signIn(email, "Ann Lee", "");
        return Host.launch(Buddy_GiveAway_Activity.class, null);
    }

    /**
     * Sets the input text and clicks claim, then settles so the server's answer and any dialog are
     * in place before assertions.
     */
    static void redeem(Buddy_GiveAway_Activity a, String code) {
        a.couponCodeInput.setText(code);
        a.claimButton.performClick();
        Host.settle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a visible row; getChildAt returns null for a row that is not laid
     * out, and the lookup then fails.
     */
    static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    static StubServer.User user(String email) {
        return Host.server().userByEmail(email);
    }

    @Test
    public void aCodeIsRedeemedWithTheRewardDialog() {
        Host.start();
        Buddy_GiveAway_Activity a = open("ann@example.com");
        assertEquals(Arrays.asList("YouTube", "Telegram", "Instagram"), Arrays.asList(rowText(a.socialRecycler, 0, R.id.txtTitleStory),
                rowText(a.socialRecycler, 1, R.id.txtTitleStory), rowText(a.socialRecycler, 2, R.id.txtTitleStory)));
        RecyclerView codes = a.findViewById(R.id.rvGiveawayCodeList);
        assertEquals(2, codes.getChildCount());
        assertEquals("WELCOME10", rowText(codes, 0, R.id.tvCouponCode));
        assertEquals("Festive code", rowText(codes, 1, R.id.tvName));

        // Spaces around the code are trimmed, so this claims FESTIVE50: 20 + 50 = 70.
        redeem(a, " FESTIVE50 ");
        assertEquals(70, user("ann@example.com").points);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull(reward.findViewById(R.id.animation_view));
        Host.wait(Duration.ofSeconds(3));
        assertEquals("50 Points", dialogText(R.id.tvPoints) + " " + dialogText(R.id.lblPoints));
        reward.findViewById(R.id.btnOk).performClick();
        Host.settle();
        assertTrue(a.pointsText.getText().toString().startsWith("70"));
    }

    @Test
    public void aUsedOrUnknownCodeGetsTheServerNoticeABlankOneNothingAndEachUserMayUseACodeOnce() {
        Host.start();
        Buddy_GiveAway_Activity a = open("ann@example.com");
        redeem(a, "FESTIVE50");
        ShadowDialog.getLatestDialog().dismiss();
        // A repeat of an accepted code and an unknown code each get a server notice dialog under
        // the Daily Giveaway title, and neither credits anything.
        redeem(a, "FESTIVE50");
        assertEquals("Daily Giveaway", dialogText(R.id.tvTitle));
        assertEquals("You have already used this code.", dialogText(R.id.tvMessage));
        redeem(a, "NOPE123");
        assertEquals("This code is not valid.", dialogText(R.id.tvMessage));
        Dialog last = ShadowDialog.getLatestDialog();
        // A blank code is stopped on the screen: a toast, no new dialog (the latest is still the
        // one kept above), and the points stay at 70.
        redeem(a, "   ");
        assertEquals("Enter giveaway code", ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(70, user("ann@example.com").points);

        // A second user redeeming the same code is credited too (20 + 50 = 70), so the once-only
        // rule applies per user, not per code.
        Buddy_GiveAway_Activity bob = open("bob@example.com");
        redeem(bob, "FESTIVE50");
        assertEquals(70, user("bob@example.com").points);
    }

    @Test
    public void earlierCodesAreCopiedSocialIconsOpenTheirLinksAndAGuestIsAskedToSignIn() {
        Host.start();
        // Launched without a sign-in, a claim shows the sign-in dialog instead of redeeming.
        Buddy_GiveAway_Activity guest = Host.launch(Buddy_GiveAway_Activity.class, null);
        redeem(guest, "FESTIVE50");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));

        Buddy_GiveAway_Activity a = open("ann@example.com");
        RecyclerView codes = a.findViewById(R.id.rvGiveawayCodeList);
        // The copy button on the first earlier code puts WELCOME10 on the clipboard and confirms
        // with a toast.
        codes.getChildAt(0).findViewById(R.id.btnCopy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WELCOME10", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        // Tapping the second social row opens its link in a view intent.
        a.socialRecycler.getChildAt(1).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://telegram.org/", link.getDataString());

        // Tapping the help text shows the instructions in a dialog.
        a.helpText.performClick();
        assertEquals("Follow our social pages: new codes are posted there. Type the code and tap Claim.", dialogText(R.id.helpGiveAway));
    }
}
