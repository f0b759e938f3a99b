/*
 * Drives the scratch-coupon screen under Robolectric, reaching it through the profile screen's
 * coupon row, and checks the list, the count on each tab, the coupon dialog and the clipboard
 * copy. Tests change a user's coupons and pendingCoupon directly on the stub server's user object,
 * then click a tab before checking, so the screen shows the changed data. The helpers read a
 * TextView from an activity, a view or a dialog alike, and click a row or a tab, calling
 * Host.settle after each click.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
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

import stubserver.StubServer;

/** Scratch coupons from the profile: "All" and "My coupons" tabs, and an active coupon's code. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_ScratchCard_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    /**
     * Signs in with no referral code, clicks the profile's coupon row and returns the activity
     * that Host.follow finds started from the profile.
     */
    private static Buddy_ScratchCard_Activity coupons() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        Activity profile = Host.launch(Buddy_Profile_Activity.class, null);
        profile.findViewById(R.id.layoutCoupon).performClick();
        return Host.follow(profile);
    }

    /**
     * Anything that is neither an Activity nor a View is cast to Dialog, so any other type fails
     * with ClassCastException; an id with no view gives null, and getText then throws
     * NullPointerException.
     */
    private static String text(Object holder, int id) {
        View v = holder instanceof Activity ? ((Activity) holder).findViewById(id)
                : holder instanceof View ? ((View) holder).findViewById(id) : ((Dialog) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rvScratchCardList);
    }

    private static void tap(Activity a, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be one on screen; Host.settle follows the click so the checks see its result.
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    private static void tab(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.settle();
    }

    @Test
    public void anActiveCouponOpensItsDialogAndItsCodeIsCopied() {
        Buddy_ScratchCard_Activity a = coupons();
        // With the seeded data the All tab counts and lists three coupons: position 0 is the
        // active SAVE10 and position 2 the expired OLD20.
        assertEquals("3", text(a, R.id.tvAllCouponCount));
        assertEquals(3, list(a).getAdapter().getItemCount());
        tap(a, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("SAVE10", text(d, R.id.txtCouponCode));
        assertEquals("Valid till 31 Dec", text(d, R.id.txtExpiryDate));
        assertEquals("Get 10 Points off on your next transaction", text(d, R.id.txtDiscount));
        assertEquals("Valid on the minimum transaction of 100 Points or more", text(d, R.id.txtCondition));
        // Copy must both show a toast and put the code on the system clipboard, which the test
        // reads back through the activity's ClipboardManager.
        d.findViewById(R.id.txtCopy).performClick();
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(a, 2); // OLD20 has expired: no dialog
        // assertSame holds only if tapping the expired row created no dialog, because
        // getLatestDialog would otherwise return the new one.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchBetweenAllAndMyCouponsWithCountsAndTheNoDataAnimation() {
        Buddy_ScratchCard_Activity a = coupons();
        tab(a, R.id.tvMyCoupons);
        assertEquals("1", a.couponFilter);
        // A fresh user owns no coupons, so this tab is empty and shows the no-data animation.
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivLottieNoData).getVisibility());

        StubServer.User ann = Host.server().userByEmail("ann@example.com");
        // SAVE10 joins the user's coupons and SAVE50 becomes pendingCoupon, so the count of 2
        // below is one for each.
        ann.coupons.add("SAVE10");
        ann.pendingCoupon = "SAVE50";
        tab(a, R.id.tvAllCoupon);
        assertEquals(View.GONE, a.findViewById(R.id.ivLottieNoData).getVisibility());
        assertEquals(3, list(a).getAdapter().getItemCount());
        tab(a, R.id.tvMyCoupons);
        assertEquals("2", text(a, R.id.tvMyCouponCount));
        assertEquals(2, list(a).getAdapter().getItemCount());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(a, 0); // SAVE10 is used: no dialog
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(a, 1);
        assertEquals("SAVE50", text(ShadowDialog.getLatestDialog(), R.id.txtCouponCode));
    }

    @Test
    public void aRecycledCardShowsItsOwnCouponsStatePointsAndColours() {
        Buddy_ScratchCard_Activity a = coupons();
        StubServer.User ann = Host.server().userByEmail("ann@example.com");
        ann.coupons.add("SAVE10"); // used while active
        ann.coupons.add("OLD20"); // used before it expired
        tab(a, R.id.tvAllCoupon);
        // This one holder is rebound below to other positions, as happens when a row is recycled,
        // so each bind must reset whatever the previous bind changed.
        RecyclerView.ViewHolder h = list(a).findViewHolderForAdapterPosition(0);
        assertEquals("Coupon Used", text(h.itemView, R.id.expiryDate));

        list(a).getAdapter().onBindViewHolder(h, 2); // OLD20, expired and used
        assertEquals("Flat 20 Points Off", text(h.itemView, R.id.lblWon));
        list(a).getAdapter().onBindViewHolder(h, 1); // SAVE50, active
        // Binding the active SAVE50 after used and expired rows must restore full alpha, the
        // active image, and the green and black text colours.
        assertEquals(1f, h.itemView.findViewById(R.id.scratchBanner).getAlpha(), 0f);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.activeImage).getVisibility());
        assertEquals(a.getColor(R.color.green), ((TextView) h.itemView.findViewById(R.id.lblWon)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.black_font), ((TextView) h.itemView.findViewById(R.id.CouponTitle)).getCurrentTextColor());
    }
}
