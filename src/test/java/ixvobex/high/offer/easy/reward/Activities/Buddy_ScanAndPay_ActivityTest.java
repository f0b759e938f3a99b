/*
 * Tests the scan-and-pay screen in three states: the one-time introduction, the payment form
 * reached by scanning a code, and the success view. payee() signs in, sets the user's balance on
 * the server, scans a code through Buddy_Scan_ActivityTest.scan and follows to the pay screen.
 * Amounts are rupees, and the figures below show 10 points per rupee. payAndConfirm() taps Pay
 * now, reads the points line of the confirm popup and taps Yes. Results are checked on screen and
 * in the server's user record.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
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

import stubserver.StubServer;

/** Scan & Pay: the intro once, then paying a scanned payee with points, with or without a coupon. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_ScanAndPay_ActivityTest {
    /**
     * This is the permission the intro requests before it opens the scanner.
     */
    static final String CAMERA = Manifest.permission.CAMERA;

    @Before
    public void server() {
        Host.server().reset();
    }

    /** Signs in with the given balance on the server and scans the code: the pay screen. */
    private static Buddy_ScanAndPay_Activity payee(String qr, int points) throws Exception {
        Host.signIn("ann@example.com", "Ann Lee", "");
        // Set after sign-in so the test's balance is exactly the given number.
        Host.server().userByEmail("ann@example.com").points = points;
        Buddy_Scan_Activity scanner = Host.launch(Buddy_Scan_Activity.class, null);
        Buddy_Scan_ActivityTest.scan(scanner, qr);
        return Host.follow(scanner);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void amount(Activity a, String value) {
        ((EditText) a.findViewById(R.id.etAmount)).setText(value);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Pay now, then Yes in the confirm popup; returns the popup's points line. */
    private static String payAndConfirm(Activity a) {
        a.findViewById(R.id.btnPayNow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Read before Yes is tapped, because a refusal then shows another dialog that becomes the
        // latest.
        String points = ((TextView) confirm.findViewById(R.id.tvPointsDeduction)).getText().toString();
        confirm.findViewById(R.id.btnYes).performClick();
        // Waits for the server's answer to the payment.
        Host.settle();
        return points;
    }

    @Test
    public void theIntroIsShownOnceThenTheCameraIsAskedAndTheScannerOpens() {
        Activity home = Host.signIn("ann@example.com", "Ann Lee", "");
        home.findViewById(R.id.ivScanAndPay).performClick();
        // The first opening from home shows the intro, not the form, and stores
        // isShowScanAndPayInfo as true.
        Buddy_ScanAndPay_Activity intro = Host.follow(home);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.layoutIntroduction).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.layoutPayment).getVisibility());
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("isShowScanAndPayInfo"));

        intro.findViewById(R.id.btnLetsStart).performClick();
        // Let's start asks for the camera; the test answers the request itself, using code 111.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(intro).getLastRequestedPermission().requestedPermissions);
        intro.onRequestPermissionsResult(111, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Allow camera permission!", ShadowToast.getTextOfLatestToast());
        // The grant is also made in the shadow app so later permission checks pass, then the grant
        // is reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        intro.onRequestPermissionsResult(111, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Buddy_Scan_Activity.class, Host.follow(intro).getClass());
        assertTrue(intro.isFinishing());

        // Once the intro has been seen, the home button goes straight to the scanner.
        home.findViewById(R.id.ivScanAndPay).performClick();
        assertEquals(Buddy_Scan_Activity.class, Host.follow(home).getClass());
    }

    @Test
    public void aPaymentWithinTheLimitsIsConfirmedAndDebitedByTheServer() throws Exception {
        Buddy_ScanAndPay_Activity a = payee(Buddy_Scan_ActivityTest.QR, 1000);
        amount(a, "25");
        // Rs 25 × 10 = 250 points, leaving 1000 − 250 = 750 on the server and in earned points.
        assertEquals("250 Points will be deducted", text(a, R.id.tvPointsDeduction));
        assertEquals("250 Points", payAndConfirm(a));

        StubServer.User ann = Host.server().userByEmail("ann@example.com");
        assertEquals(750, ann.points);
        // The stored payment carries the UPI ID read from the code.
        assertEquals("cornershop@upi", ann.payments.get(0).customerId);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPaymentSuccess).getVisibility());
        // The success view shows the transaction ID the server recorded.
        assertEquals(ann.payments.get(0).txnID, text(a, R.id.tvTransactionIdSuccess));
        assertEquals("Payment of Rs 25 to Corner Shop is successful.", text(a, R.id.tvSuccessMessage));
        assertEquals("750", PB_SharedPrefs.getInstance().getEarnedPoints());
        a.findViewById(R.id.btnDone).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void amountsBelowTheMinimumChargesBelowTheThresholdAndTooFewPointsAreRefused() throws Exception {
        StubServer s = Host.server();
        // These catalogue values set a Rs 5 minimum and add Rs 2 to payments below Rs 50.
        s.catalogue.getAsJsonObject("scanAndPay").addProperty("minPayAmount", "5");
        s.catalogue.getAsJsonObject("scanAndPay").addProperty("minPayAmountForCharges", "50");
        s.catalogue.getAsJsonObject("scanAndPay").addProperty("extraCharge", "2");
        // "&am=40" in the code prefills the amount. Since 40 is below 50, the cost is (40 + 2) ×
        // 10 = 420 points.
        Buddy_ScanAndPay_Activity a = payee(Buddy_Scan_ActivityTest.QR + "&am=40", 300);
        assertEquals("40", text(a, R.id.etAmount));
        assertEquals("Extra charges \u20b92 on payments below \u20b950", text(a, R.id.txtSettleAmt));
        assertEquals("420 Points will be deducted", text(a, R.id.tvPointsDeduction));

        // An empty amount and Rs 3, which is below the Rs 5 minimum, are each stopped with a toast
        // before any popup.
        amount(a, "");
        a.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        amount(a, "3");
        a.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Minimum payment amount is \u20b95", ShadowToast.getTextOfLatestToast());
        amount(a, "60");
        // 60 is not below 50, so the extra-charge line hides and the cost is 60 × 10 = 600 points.
        assertEquals(View.GONE, a.findViewById(R.id.txtSettleAmt).getVisibility());
        assertEquals("600 Points", payAndConfirm(a));
        // The server refuses 600 against a balance of 300, so the form stays, the balance is
        // unchanged and no payment is stored.
        assertEquals("You need 600 points to pay Rs 60, you have 300.", message());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPayment).getVisibility());
        assertEquals(300, s.userByEmail("ann@example.com").points);
        assertTrue(s.userByEmail("ann@example.com").payments.isEmpty());
    }

    @Test
    public void aServerErrorShowsTheFormAgainAndSaysSo() throws Exception {
        Buddy_ScanAndPay_Activity a = payee(Buddy_Scan_ActivityTest.QR, 1000);
        amount(a, "25");
        // A 500 status for the payment request brings the form back with the timeout message.
        Host.server().nextAnswer.put("BAREILLY", 500);
        payAndConfirm(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPayment).getVisibility());
        assertEquals("Oops! This service is taking too much time to respond. please check your internet connection & try again.", message());
    }

    @Test
    public void aCouponLowersThePointsOfThePaymentAndCannotBeUsedTwice() throws Exception {
        Buddy_ScanAndPay_Activity a = payee(Buddy_Scan_ActivityTest.QR, 1000);
        // Rs 20 is 200 points; SAVE10 takes off 10 for 190, leaving 1000 − 190 = 810.
        amount(a, "20");
        applyCoupon(a, "SAVE10");
        // A valid coupon closes its sheet.
        assertFalse(a.couponDialog.isShowing());
        assertEquals("SAVE10 applied", text(a, R.id.tvCouponCode));
        assertEquals("Coupon discount: 10 Points", text(a, R.id.tvCouponPointsDeduction));
        assertEquals("190 Points will be deducted", text(a, R.id.tvPointsDeduction));
        assertEquals("190 Points", payAndConfirm(a));
        StubServer.User ann = Host.server().userByEmail("ann@example.com");
        assertEquals(810, ann.points);
        assertEquals("SAVE10", ann.payments.get(0).couponCode);

        // Reusing the intent keeps the same payee; the server remembers that SAVE10 was used.
        Buddy_ScanAndPay_Activity again = Host.launch(Buddy_ScanAndPay_Activity.class, a.getIntent());
        amount(again, "20");
        applyCoupon(again, "SAVE10");
        assertEquals("You have already used this coupon.", message());
    }

    @Test
    public void unknownExpiredOrTooSmallCouponsAreRefusedAndANewAmountDropsTheCoupon() throws Exception {
        Buddy_ScanAndPay_Activity a = payee(Buddy_Scan_ActivityTest.QR, 1000);
        // Tapping the coupon row with no amount only shows a toast.
        a.findViewById(R.id.layoutCouponCode).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        amount(a, "20");
        // Each code gets the server's message; SAVE50 needs 500 points and Rs 20 is only 200.
        String[][] refused = {{"NOPE", "This coupon code is not valid."}, {"OLD20", "This coupon has expired."},
                {"SAVE50", "This coupon is valid on 500 points or more."}};
        for (String[] r : refused) {
            applyCoupon(a, r[0]);
            assertEquals(r[1], message());
        }
        applyCoupon(a, "SAVE10");
        // Changing the amount drops the applied coupon. The label resets, Rs 30 costs the full
        // 300, and 1000 − 300 = 700.
        amount(a, "30");
        assertEquals("Apply Coupon Code", text(a, R.id.tvCouponCode));
        assertEquals("300 Points", payAndConfirm(a));
        StubServer.User ann = Host.server().userByEmail("ann@example.com");
        assertEquals(700, ann.points);
        assertTrue(ann.coupons.isEmpty());
    }

    /** Opens the coupon sheet if needed, types the code and submits it. */
    private static void applyCoupon(Buddy_ScanAndPay_Activity a, String code) {
        // The row is tapped only when no sheet is showing, so attempts after a refusal reuse the
        // open sheet.
        if (a.couponDialog == null || !a.couponDialog.isShowing()) a.findViewById(R.id.layoutCouponCode).performClick();
        ((EditText) a.couponDialog.findViewById(R.id.etCouponCode)).setText(code);
        a.couponDialog.findViewById(R.id.btnSubmit).performClick();
        // Waits for the server's coupon check.
        Host.settle();
    }
}
