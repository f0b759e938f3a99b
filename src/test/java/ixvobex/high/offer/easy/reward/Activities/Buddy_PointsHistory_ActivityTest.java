/*
 * Tests the history screen, which shows points, withdrawals and Scan & Pay payments, against a
 * stub server reset before each test. Helpers write history rows and payments straight into the
 * server user and open the screen with or without a type filter. The tests then read the rendered
 * texts, banners and ad areas. They also cover paging on scroll, the empty and refused cases, the
 * payment-details dialog with its clipboard copy, and sharing that dialog as a JPEG through the
 * FileProvider. The last test redeems a gift card through the withdrawal screens and finds its
 * code in the history.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The point, withdrawal and Scan & Pay histories, the payment details of a row and their share. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_PointsHistory_ActivityTest {

    @Before
    public void server() {
        // Clears users, histories and queued answers so each test starts from an empty server.
        Host.server().reset();
    }

    /**
     * Shared counter for row and payment ids. It is never reset, so ids stay unique across every
     * test in one run.
     */
    static int ids = 100;

    /** A credit (or debit) the user got earlier, as the server records it. */
    static void row(StubServer.User u, String type, String title, int points) {
        StubServer.Row r = new StubServer.Row();
        // Each call takes the next id, so rows created later get higher ids.
        r.id = String.valueOf(ids++);
        r.type = type;
        r.title = title;
        r.points = points;
        r.icon = "";
        r.entryDate = "2024-05-01 10:00:00";
        u.history.add(r);
        // The balance moves with each row; payment() passes a negative amount, so a debit lowers
        // it.
        u.points += points;
    }

    /** A withdrawal ("1".."3") or a Scan & Pay payment ("10") the user made earlier, as the server records it. */
    static StubServer.Payment payment(StubServer.User u, String withdrawType, String title, int points, int amount, String to) {
        StubServer.Payment p = new StubServer.Payment();
        p.id = String.valueOf(ids++);
        p.withdrawType = withdrawType;
        p.title = title;
        p.icon = "";
        p.points = points;
        p.amount = amount;
        p.customerId = to;
        p.name = "Corner Shop";
        // The transaction id ends with the payment's own id, so it is unique within a run and a
        // test can look for it among the shown texts.
        p.txnID = "TXN2024050" + p.id;
        p.entryDate = "2024-05-02 14:05:00";
        p.deliveryDate = "2024-05-02 14:05:00";
        p.isDeliverd = "1";
        (withdrawType.equals("10") ? u.payments : u.withdrawals).add(p);
        // Every payment also gets a matching debit row in the history: type "35" for Scan & Pay
        // and "17" for a withdrawal.
        row(u, withdrawType.equals("10") ? "35" : "17", title, -points);
        return p;
    }

    static Buddy_PointsHistory_Activity open(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Buddy_PointsHistory_Activity.class);
        // Without a type no extras are sent and the screen lists every row; with one, the title
        // "History " + type is shown in the header, as the withdrawal check below relies on.
        if (type != null) i.putExtra("type", type).putExtra("title", "History " + type);
        return Host.launch(Buddy_PointsHistory_Activity.class, i);
    }

    static int visibility(Buddy_PointsHistory_Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void eachHistoryTypeListsItsRowsWithTheNoteBannerAndTheMiniAdOnceADay() {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        row(u, "11", "Task completed: Survey", 80);
        row(u, "15", "Daily bonus: day 1", 5);
        row(u, "19", "Giveaway code WELCOME10", 10);
        row(u, "34", "Level 1 reward", 20);
        StubServer.Payment upi = payment(u, "1", "Rs 10 to UPI", 100, 10, "ann@upi");
        payment(u, "10", "Scan & Pay to Corner Shop", 50, 5, "shop@upi");

        Buddy_PointsHistory_Activity all = open(null);
        // The request the screen sent is all lowercase hex digits, so the details went out encoded
        // rather than as readable text.
        assertTrue(Host.server().lastDetails.get("PALANPUR").matches("[0-9a-f]+")); // sent encrypted, as hex
        // The unfiltered list shows credits and the UPI withdrawal's debit as "-100".
        assertTrue(Host.texts(all).containsAll(List.of("Task completed: Survey", "Daily bonus: day 1", "Level 1 reward", "-100")));
        assertEquals(View.VISIBLE, visibility(all, R.id.webNote));
        assertEquals(View.VISIBLE, visibility(all, R.id.layoutTopAds));
        assertEquals(View.VISIBLE, visibility(all, R.id.layoutMiniAd));

        Map<String, String> only = Map.of("11", "Task completed: Survey", "15", "Daily bonus: day 1", "19", "Giveaway code WELCOME10",
                "34", "Level 1 reward", "17", "Rs 10 to UPI", "35", "Scan & Pay to Corner Shop");
        // Each type code is paired with the single row seeded for it. Its filtered list must show
        // that title and none of the other five, and the mini ad area stays hidden whenever a type
        // is given.
        for (Map.Entry<String, String> e : only.entrySet()) {
            Buddy_PointsHistory_Activity a = open(e.getKey());
            List<String> shown = Host.texts(a);
            assertTrue(e.getKey(), shown.contains(e.getValue()));
            for (String other : only.values()) if (!other.equals(e.getValue())) assertFalse(e.getKey() + other, shown.contains(other));
            assertEquals(View.GONE, visibility(a, R.id.layoutMiniAd));
        }
        Buddy_PointsHistory_Activity withdrawals = open("17");
        // A withdrawal row shows its status, its transaction id and "Sent to" followed by the
        // customer id.
        assertTrue(Host.texts(withdrawals).containsAll(List.of("History 17", "Success", upi.txnID, "Sent to ann@upi")));
    }

    static void scrollToBottom(Buddy_PointsHistory_Activity a) {
        // The short wait lets the scroll view lay out, so the measured heights below are real.
        Host.wait(Duration.ofMillis(50));
        NestedScrollView s = a.scrollView;
        // Child height minus viewport height is the largest scroll offset, that is the very
        // bottom.
        s.scrollTo(0, s.getChildAt(0).getMeasuredHeight() - s.getMeasuredHeight());
        // Lets the next page's request and answer finish.
        Host.settle();
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageAndAnEmptyOrRefusedHistoryShowsSo() {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(0);
        // Twenty-five rows against pages of ten should load 10, then 20, then 25.
        for (int i = 1; i <= 25; i++) row(u, "11", "Task " + i, 10);
        Buddy_PointsHistory_Activity a = open("11");
        assertEquals(10, a.walletItems.size());
        Host.wait(Duration.ofMillis(50));
        NestedScrollView s = a.scrollView;
        int bottom = s.getChildAt(0).getMeasuredHeight() - s.getMeasuredHeight();
        s.scrollTo(0, bottom);
        // Leaving the bottom and reaching it again before the answer must not send a second
        // request, so the count below is 20, not 30.
        s.scrollTo(0, bottom - 1);
        s.scrollTo(0, bottom); // the bottom reached again before the next page's answer
        Host.settle();
        assertEquals(20, a.walletItems.size());
        scrollToBottom(a);
        // The second scroll finds no more rows and the count stays at 25.
        scrollToBottom(a);
        assertEquals(25, a.walletItems.size());
        // The last item is the first row added, so the list runs from the newest row to the
        // oldest.
        assertEquals("Task 1", a.walletItems.get(24).getTitle());

        Buddy_PointsHistory_Activity empty = open("34");
        // This fresh user has no rows of that type, so the no-data animation replaces the list.
        assertEquals(View.VISIBLE, visibility(empty, R.id.ivLottieNoData));
        assertEquals(View.GONE, visibility(empty, R.id.rvHistoryList));

        // The next history answer is a refusal, and its message must appear in a dialog.
        Host.server().nextAnswer.put("PALANPUR", Map.of("status", "0", "message", "History is not available now."));
        open("15");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("History is not available now.", ((TextView) d.findViewById(R.id.tvMessage)).getText().toString());
    }

    /** Opens the Scan & Pay history and taps the row's "See details". */
    static Dialog details(Buddy_PointsHistory_Activity a) {
        Host.row(a.historyList, "Scan & Pay to Corner Shop").findViewById(R.id.tvSeeDetails).performClick();
        Host.settle();
        // Returns the activity's own payment dialog field, since a later error dialog can be the
        // latest dialog.
        return a.paymentDialog;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void seeDetailsFillsThePaymentDialogAndTheTransactionIdCopies() {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        StubServer.Payment p = payment(u, "10", "Scan & Pay to Corner Shop", 490, 50, "shop@upi");
        p.couponCode = "SAVE10";
        p.discount = "10";
        Buddy_PointsHistory_Activity a = open("35");
        Dialog d = details(a);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layoutPaymentSuccess).getVisibility());
        assertTrue(Host.server().lastDetails.get("MORADABAD").matches("[0-9a-f]+")); // sent encrypted, as hex
        assertEquals("Payment Successful!", text(d, R.id.tvSuccessMessage));
        // The amount is shown with the rupee sign, and the points deducted are shown as given.
        assertEquals("\u20b9 50", text(d, R.id.tvAmountSuccess));
        assertEquals("490", text(d, R.id.tvPointsDeductedSuccess));
        assertEquals("Corner Shop", text(d, R.id.tvNameSuccess));
        assertEquals(a.getString(R.string.app_name), text(d, R.id.tvFromSuccess));
        assertEquals(p.txnID, text(d, R.id.tvTransactionIdSuccess));
        // The stored timestamp is shown with a day, month name, year and 12-hour time.
        assertEquals("02 May 2024, 02:05 pm", text(d, R.id.tvTransactionDateSuccess));
        // A coupon code on the payment makes the coupon section visible with its code and
        // discount.
        assertEquals(View.VISIBLE, d.findViewById(R.id.couponCodeDetails).getVisibility());
        assertEquals("SAVE10", text(d, R.id.tvDiscountCouponCode));
        assertEquals("10", text(d, R.id.DiscountAmount));

        // Tapping the transaction id copies it to the clipboard and shows a "Copied!" toast.
        d.findViewById(R.id.tvTransactionIdSuccess).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(p.txnID, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        // With the payment gone from the server, the next details request comes back as not found.
        u.payments.clear(); // a payment the server no longer knows
        Host.wait(Duration.ofSeconds(1));
        details(a);
        assertEquals("This payment was not found.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        // Share with no details loaded starts nothing, even after waiting past 1.1 seconds.
        a.paymentDialog.findViewById(R.id.layoutShare).performClick(); // no details: nothing to share
        Host.wait(Duration.ofMillis(1100));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shareDrawsThePaymentToAnImageAndSharesItThroughTheFileProvider() throws Exception {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        StubServer.Payment p = payment(u, "10", "Scan & Pay to Corner Shop", 50, 5, "shop@upi");
        Buddy_PointsHistory_Activity a = open("35");
        Host.row(a.historyList, "Scan & Pay to Corner Shop").findViewById(R.id.tvSeeDetails).performClick();
        // Share is tapped with no settle, before the details answer arrives, so nothing can be
        // shared yet.
        a.paymentDialog.findViewById(R.id.layoutShare).performClick(); // before the details arrive: nothing to share yet
        Host.wait(Duration.ofMillis(1100));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.paymentDialog.findViewById(R.id.layoutShare).performClick();
        Host.wait(Duration.ofMillis(1100));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text uses the payment's amount (5), the shop name and the transaction id.
        assertEquals("Paid Rs 5 to Corner Shop, transaction " + p.txnID + ".", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared by a content Uri from the app's FileProvider authority, not by a
        // file path.
        assertEquals("ixvobex.high.offer.easy.reward.provider", image.getAuthority());
        File file = new File(a.getCacheDir(), "shared_images/payment.jpg");
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        // The cached file must decode as a bitmap with a width above zero, so the dialog really
        // was drawn to an image.
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 0);
    }

    @Test
    public void aRedeemedGiftCardShowsItsCodeInTheWithdrawalHistoryAndTheCodeCopies() {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        Buddy_WithdrawType_Activity methods = Host.launch(Buddy_WithdrawType_Activity.class, null);
        Host.row(methods.recyclerView, "Gift card").performClick();
        Buddy_WithdrawTypeList_Activity options = Host.follow(methods);
        // Redeems the gift card through the real withdrawal screens, so the server creates the
        // voucher code.
        Buddy_WithdrawTypeList_ActivityTest.redeem(Buddy_WithdrawTypeList_ActivityTest.tap(options, "Rs 100 gift card"), "ann@example.com");
        options.finish();
        String code = u.withdrawals.get(0).voucherCode;
        assertFalse(code.isEmpty());

        // The history button on the withdrawal-method screen opens the history screen that
        // Host.follow picks up.
        methods.historyButton.performClick();
        Buddy_PointsHistory_Activity a = Host.follow(methods);
        // The gift card row is found by its voucher code, and its copy area puts that code on the
        // clipboard.
        View row = Host.row(a.historyList, code);
        assertTrue(Host.texts(a).containsAll(List.of("Rs 100 gift card", "Success")));
        row.findViewById(R.id.layoutCopyCode).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
    }
}
