/*
 * Drives the daily check-in screen against the stub server. Each test resets the server, signs in
 * through Host, opens the screen and taps day cells. It then checks the user's points and streak
 * day on the server alongside the labels, toasts and dialogs the screen shows. Days move forward
 * by editing the server's today field and reopening the screen, so each opening rebuilds its state
 * from the server. A signed-in user starts at 20 points, which is why the first day's 5 leaves the
 * balance at 25.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The daily login bonus: the day grid, a claim credited once a day in order, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_DailyLogin_ActivityTest {

    static final String EMAIL = "ann@example.com";

    /**
     * Resets the shared stub server before every test so points, streaks and the server date from
     * one test never carry into the next.
     */
    @Before
    public void server() {
        Host.server().reset();
    }

    static StubServer.User user() {
        return Host.server().userByEmail(EMAIL);
    }

    static Buddy_DailyLogin_Activity open() {
        return Host.launch(Buddy_DailyLogin_Activity.class, null);
    }

    /**
     * Day is 1-based: day 1 is the grid's first child. Host.settle runs after the click so the
     * claim's round trip has finished before the caller asserts.
     */
    static void tapDay(Buddy_DailyLogin_Activity a, int day) {
        a.dailyList.getChildAt(day - 1).performClick();
        Host.settle();
    }

    /**
     * Reads a TextView from the most recently shown dialog; if that dialog has no view with the
     * id, the cast yields null and getText fails.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void claimingTheNextDayCreditsItsPointsWithTheRewardDialog() {
        Host.start();
        Host.signIn(EMAIL, "Ann Lee", "");
        Buddy_DailyLogin_Activity a = open();
        assertEquals(7, a.dailyList.getChildCount());
        assertTrue(Host.server().lastDetails.get("RASIA").matches("[0-9a-f]+")); // sent encrypted, as hex
        assertEquals("Check in for the first day to get reward points!", a.lblDailyLogin.getText().toString());
        assertTrue(Host.texts(a).contains("Day 7"));

        tapDay(a, 1);
        // 20 starting points plus the day-1 reward of 5 gives 25, and the server records streak
        // day 1.
        assertEquals(25, user().points);
        assertEquals(1, user().dailyDay);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull(reward.findViewById(R.id.animation_view));
        // The amount is read only after the three-second wait, once the dialog has filled it in.
        Host.wait(Duration.ofSeconds(3));
        assertEquals("5 Points", dialogText(R.id.tvPoints) + " " + dialogText(R.id.lblPoints));
        reward.findViewById(R.id.btnOk).performClick();
        Host.settle();
        // After OK, the screen's own balance label shows the server's new total of 25.
        assertTrue(a.tvPoints.getText().toString().startsWith("25"));
        assertEquals("Checked in for 1 consecutive day", a.lblDailyLogin.getText().toString());
    }

    @Test
    public void earlierDaysASecondClaimTodayAndDaysOutOfOrderAreRefusedAndAMissedDayRestarts() {
        Host.start();
        Host.signIn(EMAIL, "Ann Lee", "");
        Buddy_DailyLogin_Activity a = open();
        tapDay(a, 1);
        ShadowDialog.getLatestDialog().dismiss();
        // A second tap on day 1 and a tap on day 2 on the same date are both refused by toast, so
        // the balance stays at 25.
        tapDay(a, 1);
        assertEquals("You have already collected reward for day 1", ShadowToast.getTextOfLatestToast());
        tapDay(a, 2);
        assertEquals("You have already collected reward for today", ShadowToast.getTextOfLatestToast());
        assertEquals(25, user().points);

        // One day later, day 2 is due: day 3 is refused until day 2 is claimed, and day 2 pays 10
        // (25 to 35).
        Host.server().today = Host.server().today.plusDays(1);
        a = open();
        tapDay(a, 3);
        assertEquals("Please claim reward for day 2", ShadowToast.getTextOfLatestToast());
        tapDay(a, 2);
        assertEquals(35, user().points);
        ShadowDialog.getLatestDialog().dismiss();

        // Two days later a day has been skipped. On opening, the label still shows the old streak
        // of 2. Tapping day 3 reveals the miss, resets the label and credits nothing, and day 1
        // then pays 5 again (35 to 40).
        Host.server().today = Host.server().today.plusDays(2);
        a = open();
        assertEquals("Checked in for 2 consecutive days", a.lblDailyLogin.getText().toString());
        tapDay(a, 3);
        assertEquals("Daily Login is Missed", dialogText(R.id.tvTitle));
        assertEquals("You missed a day, so your streak starts again from day 1.", dialogText(R.id.tvMessage));
        assertEquals("Check in for the first day to get reward points!", a.lblDailyLogin.getText().toString());
        assertEquals(35, user().points);
        ShadowDialog.getLatestDialog().dismiss();
        tapDay(a, 1);
        assertEquals(40, user().points);
    }

    @Test
    public void theCompleteTaskButtonOpensTheTasksAndAGuestIsAskedToSignIn() {
        Host.start();
        // With no sign-in, the complete-task row is hidden and a day tap shows the sign-in dialog
        // instead of claiming.
        Buddy_DailyLogin_Activity guest = open();
        assertEquals(View.GONE, guest.findViewById(R.id.layoutCompleteTask).getVisibility());
        tapDay(guest, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));

        Host.signIn(EMAIL, "Ann Lee", "");
        Buddy_DailyLogin_Activity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutCompleteTask).getVisibility());
        assertEquals("Complete one task today to keep your streak growing.", ((TextView) a.findViewById(R.id.tvTaskNote)).getText().toString());
        TextView button = a.findViewById(R.id.btnCompleteTask);
        assertEquals("Do a task", button.getText().toString());
        // The button starts the task list and finishes this screen.
        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Buddy_TaskList_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
