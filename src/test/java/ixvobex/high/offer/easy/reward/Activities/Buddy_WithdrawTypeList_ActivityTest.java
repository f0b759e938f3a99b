/*
 * Seeds a returning user with a chosen balance into the stub server and signs in. It then opens
 * the UPI options from the withdraw-method grid and drives one option's redeem dialog. The helpers
 * run in that order: tap returns the dialog an option opens, redeem types an ID, taps redeem and
 * settles, and message reads the latest dialog's message. The first test checks that one redeem
 * lowers the screen, the stored preference and the server balance alike, and records a withdrawal
 * and a history row. The second test checks three paths that must debit nothing.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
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

import java.util.List;

import stubserver.StubServer;

/** The options of a withdraw method and the redeem of one: the server debits and records it. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_WithdrawTypeList_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    /** Signs in as a returning user whose balance on the server is the given points. */
    static StubServer.User signInWith(int points) {
        StubServer.User u = new StubServer.User();
        u.userId = "9001";
        u.email = "ann@example.com";
        u.firstName = "Ann";
        u.lastName = "Lee";
        u.referralCode = "REF9001";
        u.entryDate = "2024-01-01 10:00:00";
        u.points = points;
        // Put on the server before signing in, so the sign-in for this email meets this user and
        // its points.
        Host.server().users.put(u.userId, u);
        Host.signIn(u.email, "Ann Lee", "");
        return u;
    }

    /** Opens the withdraw methods and taps the UPI tile. */
    static Buddy_WithdrawTypeList_Activity upiOptions() {
        Buddy_WithdrawType_Activity m = Host.launch(Buddy_WithdrawType_Activity.class, null);
        Host.row(m.recyclerView, "UPI").performClick();
        return Host.follow(m);
    }

    static Dialog tap(Buddy_WithdrawTypeList_Activity a, String option) {
        Host.row(a.recyclerView, option).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void redeem(Dialog d, String customerId) {
        ((EditText) d.findViewById(R.id.etMobile)).setText(customerId);
        d.findViewById(R.id.btnRedeem).performClick();
        Host.settle();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void aRedeemDebitsTheBalanceAndRecordsTheWithdrawal() {
        StubServer.User u = signInWith(600);
        Buddy_WithdrawTypeList_Activity a = upiOptions();
        assertEquals("UPI", a.titleText.getText().toString());
        // Besides each option's title, the screen shows 500, the points price of Rs 50 as the
        // debit below confirms, and the 600 balance.
        assertTrue(Host.texts(a).containsAll(List.of("Rs 10 to UPI", "Rs 50 to UPI", "Rs 100 to UPI", "500", "50", "600")));

        redeem(tap(a, "Rs 50 to UPI"), "ann@upi");
        assertEquals("Your withdrawal of Rs 50 to UPI is placed. It will reach you within 24 hours.", message());
        // 600 points less the 500-point price of Rs 50 leaves 100, and that value must match on
        // screen, in the stored preference and on the server.
        assertEquals("100", a.pointsText.getText().toString());
        assertEquals("100", PB_SharedPrefs.getInstance().getEarnedPoints());
        assertEquals(100, u.points);
        assertEquals("ann@upi", u.withdrawals.get(0).customerId);
        StubServer.Row row = u.history.get(u.history.size() - 1);
        assertEquals("17", row.type);
        // The debit is the newest history row: type 17 with minus 500 points.
        assertEquals(-500, row.points);
    }

    @Test
    public void tooFewPointsAnEmptyIdAndAServerRefusalDebitNothing() {
        StubServer.User u = signInWith(600);
        Buddy_WithdrawTypeList_Activity a = upiOptions();
        tap(a, "Rs 100 to UPI");
        // With 600 points, the Rs 100 option at 1000 points shows a shortfall message instead of
        // the redeem form.
        assertEquals("You need 1000 points for Rs 100 to UPI. You have 600 points.", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEarnMore).performClick();

        Dialog d = tap(a, "Rs 10 to UPI");
        // An ID of only spaces counts as empty. It raises a toast, and the dialog stays open for a
        // retry.
        redeem(d, "  ");
        assertEquals("Please enter your mobile number / ID", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        u.points = 50; // spent on another device: the app's stored balance is out of date
        // The app still holds 600 points, so it sends the redeem. The server's refusal, which puts
        // Rs 10 at 100 points, is shown, and nothing is withdrawn or debited.
        redeem(d, "ann@upi");
        assertEquals("You need 100 points for this, you have 50.", message());
        assertTrue(u.withdrawals.isEmpty());
        assertEquals(50, u.points);
    }
}
