/*
 * Drives the wallet screen the way a signed-in user reaches it: sign in, tap home's points chip,
 * then take the activity home starts. One test seeds a task-balance offer into the stub server's
 * home catalogue. It then checks the balance texts, the offer's dialog and its claim. The other
 * test leaves the offer out. It checks that the offer views stay hidden and that the three history
 * entry points pass the expected history type. Each test starts from a reset server, so a seeded
 * catalogue entry is present only in the test that adds it.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The wallet, opened from home's points chip: balance, task-balance offer, and the history links. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Wallet_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    /** Signs in and taps home's points chip, as a user opens the wallet. */
    static Buddy_Wallet_Activity wallet() {
        Activity home = Host.signIn("ann@example.com", "Ann Lee", "");
        // Advances the clock two seconds so home's start-up work has run before the points chip is
        // tapped.
        Host.wait(Duration.ofSeconds(2));
        home.findViewById(R.id.layoutPoints).performClick();
        return Host.follow(home);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheTaskBalanceOfferWhoseDialogClaims() {
        // The offer is added before the wallet opens so it is in place when the wallet loads. The
        // asserted texts pair its 50 points with ₹ 5 and the 20-point balance with ₹2, ten points
        // to each rupee.
        Host.server().catalogue.getAsJsonObject("home").add("taskBalance", JsonParser.parseString(
                "{'icon':'','title':'Finish 2 tasks','description':'Earn 50 more points today','points':'50','screenNo':'19',"
                        + "'url':'','id':'TB1','isTaskBalanceDialog':'1','endDate':'2099-12-31 18:30:00'}"));
        Buddy_Wallet_Activity w = wallet();
        assertEquals("20", text(w, R.id.tvWalletPoints));
        assertEquals("\u20b92", text(w, R.id.tvWalletRupees));
        assertEquals(" + \u20b9 5", text(w, R.id.tvWalletRupeesOffer));
        assertTrue(Host.texts(w).contains("Finish 2 tasks"));

        w.walletRupeesOffer.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("\u20b9 5", ((TextView) d.findViewById(R.id.TaskBalanceEarningPoints)).getText().toString());
        // The endDate is expected back as day, short month and year with a 12-hour clock, so a
        // time of 18:30:00 reads 06:30 pm.
        assertEquals("Expires on 31 Dec 2099, 06:30 pm", ((TextView) d.findViewById(R.id.TaskBalanceExpiryDate)).getText().toString());
        assertEquals("Earn 50 more points today", ((TextView) d.findViewById(R.id.OfferDescription)).getText().toString());
        d.findViewById(R.id.OfferClaim).performClick();
        // Claiming both closes the dialog and starts the daily-login screen from the wallet.
        assertFalse(d.isShowing());
        assertEquals(Buddy_DailyLogin_Activity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryLinksOfTheWalletAndTheMethodsOpenTheirHistories() {
        Buddy_Wallet_Activity w = wallet();
        // With no taskBalance entry seeded, the offer chip and the offer list both stay hidden.
        assertEquals(View.GONE, w.walletRupeesOffer.getVisibility());
        assertEquals(View.GONE, w.offerListLayout.getVisibility());

        w.pointHistoryLayout.performClick();
        Intent all = shadowOf(w).getNextStartedActivity();
        assertEquals(Buddy_PointsHistory_Activity.class.getName(), all.getComponent().getClassName());
        // The all-points history opens with no type extra. Both withdrawal-history links, from the
        // wallet and from the methods screen, pass type 17, and that screen titles itself
        // Withdrawal History.
        assertFalse(all.hasExtra("type"));

        w.withdrawalHistoryLayout.performClick();
        Buddy_PointsHistory_Activity history = Host.follow(w);
        assertEquals("17", history.historyType);
        assertEquals("Withdrawal History", text(history, R.id.tvTitle));

        w.withdrawButton.performClick();
        Buddy_WithdrawType_Activity methods = Host.follow(w);
        methods.historyButton.performClick();
        Intent fromMethods = shadowOf(methods).getNextStartedActivity();
        assertEquals(Buddy_PointsHistory_Activity.class.getName(), fromMethods.getComponent().getClassName());
        assertEquals("17", fromMethods.getStringExtra("type"));
    }
}
