/*
 * Checks the referral history screen reached from the invite screen. It has two tabs, each a
 * fragment that loads pages from the server and appends one page when its scroll view reaches the
 * bottom. history() seeds the signed-in user with a number of referred friends, each also adding
 * one 100-point income row. It then opens the screen through the invite screen's history button.
 * Tests reach each tab's items and root view through the activity's adapter, and check the
 * once-a-day mini ad through a date stored in PB_SharedPrefs.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import ixvobex.high.offer.easy.reward.Async.Models.PB_WalletListItem;
import ixvobex.high.offer.easy.reward.Fragments.PB_ReferPointsHistory_Fragments;
import ixvobex.high.offer.easy.reward.Fragments.PB_ReferUserHistory_Fragments;
import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Referral history from the invite screen: "Refer Income" and "Referred Users", page by page. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_ReferPointsHistory_ActivityTest {

    @Before
    public void server() {
        // Resetting keeps friends seeded by one test from piling onto the next.
        Host.server().reset();
    }

    private static Buddy_ReferPointsHistory_Activity history(String email, int friends) {
        Host.signIn(email, "Ann Lee", "");
        StubServer s = Host.server();
        StubServer.User ann = s.userByEmail(email);
        // Friends are added 1 to n with equal entry dates. The tabs list them last-added first, so
        // with 12 friends Friend 12 leads and Friend 1 ends the list.
        for (int i = 1; i <= friends; i++) {
            StubServer.User f = new StubServer.User();
            f.userId = "F" + i;
            f.email = "friend" + i + "@example.com";
            f.firstName = "Friend";
            f.lastName = String.valueOf(i);
            f.profileImage = "";
            f.referralCode = "REFF" + i;
            f.entryDate = "2024-05-01 10:00:00";
            s.users.put(f.userId, f);
            // The referred list backs the Referred Users tab, and the history row below backs
            // Refer Income.
            ann.referred.add(f.userId);
            StubServer.Row r = new StubServer.Row();
            r.id = "R" + i;
            r.type = "13";
            r.title = "Referral income: Friend " + i + " joined";
            r.points = 100;
            r.entryDate = f.entryDate;
            ann.history.add(r);
        }
        // invite() signs in again with the same email; the records seeded above stay on that user.
        Buddy_Refer_Activity invite = Buddy_Refer_ActivityTest.invite(email, "Ann Lee");
        invite.findViewById(R.id.ivHistory).performClick();
        return Host.follow(invite);
    }

    private static void scrollToBottom(View root) {
        NestedScrollView v = root.findViewById(R.id.nestedScrollView);
        // Content height minus viewport height is the largest scroll offset, the bottom. Settling
        // lets the next page's request answer.
        v.scrollTo(0, v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
        Host.settle();
    }

    private static String title(Object row) {
        return ((PB_WalletListItem) row).getTitle();
    }

    @Test
    public void bothTabsLoadPageByPageWithNoteBannerAndAMiniAdOnceADay() {
        Buddy_ReferPointsHistory_Activity a = history("ann@example.com", 12);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("Refer Income", tabs.getTabAt(0).getText());
        assertEquals("Referred Users", tabs.getTabAt(1).getText());
        PB_ReferPointsHistory_Fragments income = a.adapter.firstTabFragment;
        PB_ReferUserHistory_Fragments users = a.adapter.secondTabFragment;
        // With 12 friends, the first page holds 10 rows in each tab.
        assertEquals(10, income.items.size());
        assertEquals("Referral income: Friend 12 joined", title(income.items.get(0)));
        assertEquals(10, users.items.size());
        assertEquals(View.VISIBLE, income.rootView.findViewById(R.id.webNote).getVisibility());
        assertEquals(View.VISIBLE, income.rootView.findViewById(R.id.layoutTopAds).getVisibility());
        // The mini ad shows on the first tab only, and showing it stores today's date under
        // "pointHistoryMiniAdShownDateMA1".
        assertEquals(View.VISIBLE, income.rootView.findViewById(R.id.layoutMiniAd).getVisibility());
        assertEquals(View.GONE, users.rootView.findViewById(R.id.layoutMiniAd).getVisibility());
        assertEquals(PB_CommonMethods.getTodayDate(), PB_SharedPrefs.getInstance().getString("pointHistoryMiniAdShownDateMA1"));

        scrollToBottom(income.rootView);
        // One more page brings the rest: 10 + 2 = 12, with the oldest row last.
        assertEquals(12, income.items.size());
        assertEquals("Referral income: Friend 1 joined", title(income.items.get(11)));
        tabs.getTabAt(1).select();
        Host.settle();
        scrollToBottom(users.rootView);
        assertEquals(12, users.items.size());
        // Referred-user rows show first and last name, so row 0 reads "Friend 12".
        RecyclerView rows = users.rootView.findViewById(R.id.rvHistoryList);
        assertEquals("Friend 12", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle)).getText().toString());

        // A second launch on the same day finds today's date stored, so the mini ad stays hidden.
        Buddy_ReferPointsHistory_Activity again = Host.launch(Buddy_ReferPointsHistory_Activity.class, null);
        assertEquals(View.GONE, again.adapter.firstTabFragment.rootView.findViewById(R.id.layoutMiniAd).getVisibility());
        // The points row opens the wallet.
        again.findViewById(R.id.layoutPoints).performClick();
        assertEquals(Buddy_Wallet_Activity.class, Host.follow(again).getClass());
    }

    @Test
    public void eachPageShowsOnceWhenATabComesBackOrItsBottomIsReachedTwiceBeforeTheNextPage() {
        Buddy_ReferPointsHistory_Activity a = history("ann@example.com", 12);
        PB_ReferPointsHistory_Fragments income = a.adapter.firstTabFragment;
        PB_ReferUserHistory_Fragments users = a.adapter.secondTabFragment;
        // the pager takes a tab's view down and puts it back as the user leaves and comes back
        FragmentManager fm = a.getSupportFragmentManager();
        fm.beginTransaction().detach(income).detach(users).commitNow();
        fm.beginTransaction().attach(income).attach(users).commitNow();
        Host.settle();
        // After the views are rebuilt, each tab still holds one page of 10, not the first page
        // twice.
        assertEquals(10, income.items.size());
        assertEquals(10, users.items.size());

        reachTheBottomTwice(income.rootView);
        // Two bottom hits before the answer still add one page: 12 rows, where a repeated second
        // page would give 14.
        assertEquals(12, income.items.size());
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Host.settle();
        reachTheBottomTwice(users.rootView);
        assertEquals(12, users.items.size());
    }

    /** Scrolls to the bottom, a little up and down again, before the next page answers. */
    private static void reachTheBottomTwice(View root) {
        NestedScrollView v = root.findViewById(R.id.nestedScrollView);
        int bottom = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
        v.scrollTo(0, bottom);
        // Moving one pixel up and back gives the scroll listener a second arrival at the bottom
        // before settle lets any request answer.
        v.scrollTo(0, bottom - 1);
        v.scrollTo(0, bottom);
        Host.settle();
    }

    @Test
    public void anEmptyHistoryShowsTheNoDataAnimationInBothTabs() {
        // With no friends, both tabs show the no-data animation, hide the list and show no mini
        // ad.
        Buddy_ReferPointsHistory_Activity a = history("ann@example.com", 0);
        for (View root : new View[]{a.adapter.firstTabFragment.rootView, a.adapter.secondTabFragment.rootView}) {
            assertEquals(View.VISIBLE, root.findViewById(R.id.ivLottieNoData).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.rvHistoryList).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.layoutMiniAd).getVisibility());
        }
    }
}
