/*
 * Tests the level-earning screen against a stub server that is reset before each test: the level
 * road, each level's progress sheet and the claim of a level's reward. Each test seeds the server
 * user, launches the activity through Host, taps a level's mark to open its sheet, and checks both
 * the sheet's text and the server's record. The server record shows whether points and claimed
 * levels really changed. The last test feeds the screen level data whose counts or percents do not
 * parse.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Level earning: the level road, a level's progress sheet, and a claim at 100% credited once. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_LevelEarning_ActivityTest {

    /**
     * Every helper finds the server user by this address, so sign-in and lookups must use the same
     * value.
     */
    static final String EMAIL = "ann@example.com";

    @Before
    public void server() {
        // Clearing the stub server keeps one test's points, tasks and claimed levels out of the
        // next; Robolectric may reuse the JVM between tests.
        Host.server().reset();
    }

    static StubServer.User user() {
        // Reads the server's own record, so assertions check what the server credited rather than
        // what the screen shows.
        return Host.server().userByEmail(EMAIL);
    }

    /** A signed-in user who has finished one quick task (level 1 asks for one task). */
    static Buddy_LevelEarning_Activity openWithOneTaskDone() {
        Host.start();
        Host.signIn(EMAIL, "Ann Lee", "");
        // One finished quick task completes level 1, which asks for one, so its sheet reads 1/1
        // and allows a claim; level 3 asks for three and stays partial.
        user().quickTasks.add("Q1");
        return Host.launch(Buddy_LevelEarning_Activity.class, null);
    }

    static Dialog tapLevel(Buddy_LevelEarning_Activity a, int level) {
        // One simulated second lets the level list answer arrive and bind, so the view holder
        // exists before it is looked up.
        Host.wait(Duration.ofSeconds(1));
        // Levels count from 1 and adapter positions from 0, so level 3 is position 2; the latest
        // dialog is returned, which may be an earlier one if the tap opens nothing.
        a.levelsRecycler.findViewHolderForAdapterPosition(level - 1).itemView.findViewById(R.id.imgMark).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aCompleteLevelIsClaimedOnceFromItsProgressSheet() {
        Buddy_LevelEarning_Activity a = openWithOneTaskDone();
        assertEquals(5, a.levelsRecycler.getAdapter().getItemCount());
        Dialog sheet = tapLevel(a, 1);
        assertEquals("Level 1", text(sheet, R.id.tvTitle));
        assertEquals("Finish your first task", text(sheet, R.id.tvDescription));
        assertEquals("1/1", text(sheet, R.id.tvRequiredVsCompletedTask));
        // Level 1 asks for no referral, so its referral row is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutRefer).getVisibility());
        sheet.findViewById(R.id.layoutTask).performClick();
        assertEquals(Buddy_TaskList_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Button claim = sheet.findViewById(R.id.btnSubmit);
        assertTrue(claim.isEnabled());
        claim.performClick();
        // Lets the claim request reach the stub server and its answer come back before anything is
        // checked.
        Host.settle();
        // The second test shows this user holds 20 points before any claim, so the 20-point level
        // reward brings the balance to 40.
        assertEquals(40, user().points);
        assertTrue(user().claimedLevels.contains("1"));
        Dialog win = ShadowDialog.getLatestDialog();
        assertNotNull(win.findViewById(R.id.animation_view));
        Host.wait(Duration.ofSeconds(3));
        assertEquals("20 Points", text(win, R.id.tvPoints) + " " + text(win, R.id.lblPoints));
        win.findViewById(R.id.btnOk).performClick();
        Host.wait(Duration.ofSeconds(1));
        // After OK the screen marks level 1 as claimed ("1") in its own list and refreshes the
        // balance header to match the server.
        assertEquals("1", a.levelEarningList.get(0).getIsLevelPointsClaimed());
        assertTrue(a.pointsText.getText().toString().startsWith("40"));

        // Reopening the same level shows the claimed state, so a second claim cannot be sent.
        sheet = tapLevel(a, 1);
        claim = sheet.findViewById(R.id.btnSubmit);
        assertEquals("Claimed!", claim.getText().toString());
        assertFalse(claim.isEnabled());
    }

    @Test
    public void aGuestGetsTheServerNoticeAndBelowOneHundredPercentThereIsNoClaim() {
        Host.start();
        // Launched before anyone signs in, so the server refuses and its message is shown in a
        // dialog.
        Host.launch(Buddy_LevelEarning_Activity.class, null);
        assertEquals("Please sign in to continue.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));

        // The same test then signs a user in and opens a fresh screen.
        Buddy_LevelEarning_Activity a = openWithOneTaskDone();
        Dialog sheet = tapLevel(a, 3);
        assertEquals("0/1", text(sheet, R.id.tvRequiredVsCompletedRefer));
        assertEquals("1/3", text(sheet, R.id.tvRequiredVsCompletedTask));
        // One of three tasks shows as 33%.
        assertEquals("33%", text(sheet, R.id.tvPercentageTask));
        sheet.findViewById(R.id.layoutRefer).performClick();
        assertEquals(Buddy_Refer_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Button claim = sheet.findViewById(R.id.btnSubmit);
        assertFalse(claim.isEnabled());
        // Tapping the disabled button sends nothing: no new dialog opens, no level is claimed and
        // the balance stays at 20.
        claim.performClick();
        Host.settle();
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertTrue(user().claimedLevels.isEmpty());
        assertEquals(20, user().points);
    }

    @Test
    public void aLevelWhoseCountOrPercentDoesNotParseLeavesNoSheetStuckOnScreen() {
        // The next level answer is replaced: level 1's task count "2.0" is not a whole number and
        // level 2's task percent is blank.
        Host.start();
        // level 1 asks for "2.0" tasks; level 2's task percent is blank
        Host.server().nextAnswer.put("GURGAON", Map.of("status", "1", "message", "", "levelEarningData", List.of(
                Map.of("id", "1", "title", "Level 1", "points", "20", "taskCount", "2.0", "taskCompleted", "1",
                        "taskCompletionPercent", "50", "levelCompletionPercent", "50", "isLevelPointsClaimed", "0"),
                Map.of("id", "2", "title", "Level 2", "points", "50", "taskCount", "3", "taskCompleted", "1",
                        "taskCompletionPercent", "", "levelCompletionPercent", "33", "isLevelPointsClaimed", "0"))));
        Buddy_LevelEarning_Activity a = Host.launch(Buddy_LevelEarning_Activity.class, null);
        // Whatever dialog is latest after each tap is not showing, so a level that fails to parse
        // leaves no sheet on screen.
        assertFalse(tapLevel(a, 1).isShowing());
        assertFalse(tapLevel(a, 2).isShowing());
    }
}
