/*
 * Tests the task list screen: the first page of offers and the day's picks, the next page on
 * scroll, the all and highest-paying tabs, the offer-of-the-day dialog, the top slider, and empty
 * or partial data. Several tests change the stub server's catalogue JSON, most before launch and
 * one just before a tab click, so the screen receives the altered tasks, sliders or taskScreen
 * flags. Rows are read through titles, from the RecyclerView's laid-out children.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_RecyclerViewPagerSmall;
import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/** The task list: offers by tab and page, the day's picks, and a row opening its details. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_TaskList_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    static List<String> titles(RecyclerView rv) {
        // Reads attached child views rather than the adapter, so only rows that are laid out are
        // counted.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return out;
    }

    @Test
    public void showsTheFirstPageAndARowOpensItsDetailsOrItsScreen() {
        Host.start();
        Host.signIn("ann@example.com", "Ann Lee", "");
        // Task index 2 gets isShowDetails "0", so its row opens its web page instead of the
        // details screen.
        Host.server().catalogue.getAsJsonArray("tasks").get(2).getAsJsonObject().addProperty("isShowDetails", "0");
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        assertTrue(Host.server().lastDetails.get("BOTAD").matches("[0-9a-f]+")); // sent encrypted, as hex
        // There are six tasks in all, two of them highest paying, yet the first page lists only
        // four rows.
        assertEquals("6", list.allTasksCountView.getText().toString());
        assertEquals("2", list.highestPayingCountView.getText().toString());
        assertEquals(Arrays.asList("Install the news app", "Follow us on social media", "Play the puzzle game", "Take a short survey"), titles(list.taskListView));
        assertEquals(Arrays.asList("Install the news app", "Follow us on social media"), titles(list.adAppListView));
        assertTrue(Host.texts(list).contains("Today's picks"));
        assertEquals(View.VISIBLE, list.sliderLayout.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.webNote).getVisibility());

        // Row 1 opens details with its id as taskId; row 2, changed above, opens the web screen on
        // its page.
        list.taskListView.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Buddy_TaskDetails_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("T102", next.getStringExtra("taskId"));
        list.taskListView.getChildAt(2).performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(Buddy_Web_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Host.server().baseUrl + "page/task-puzzle", next.getStringExtra("URL"));
    }

    @Test
    public void theOfferOfTheDayDialogOpensItsTask() {
        Host.start();
        // A taskDialogShow of "1" makes the dialog appear on launch, and its second button opens
        // the details of T106.
        Host.server().catalogue.getAsJsonObject("taskScreen").addProperty("taskDialogShow", "1");
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(d).containsAll(Arrays.asList("Offer of the day", "Open the offer")));
        d.findViewById(R.id.taskDialogButtonText2).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Buddy_TaskDetails_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("T106", next.getStringExtra("taskId"));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageAndTabsReloadFromPageOne() {
        Host.start();
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        View content = list.scrollView.getChildAt(0);
        // The offset is content height minus viewport height, which is the very bottom; reaching
        // it brings the list to all six tasks.
        list.scrollView.scrollTo(0, content.getMeasuredHeight() - list.scrollView.getMeasuredHeight());
        Host.settle();
        assertEquals(Arrays.asList("Install the news app", "Follow us on social media", "Play the puzzle game", "Take a short survey",
                "Rate the shopping app", "Open a savings account"), titles(list.taskListView));

        list.highestPayingTab.performClick();
        Host.settle();
        // A tab click reloads from page one, and the highest-paying tab holds two tasks.
        assertEquals(Arrays.asList("Open a savings account", "Play the puzzle game"), titles(list.taskListView));
        list.allTasksTab.performClick();
        Host.settle();
        // Back on All, only the first page of four offers is held.
        assertEquals(4, list.taskOffers.size());
    }

    @Test
    public void theSliderKeepsOpeningItsItemAfterATabResponseWithoutSlider() {
        Host.start();
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        // The slider is removed after launch, so only the tab's response lacks a task slider; the
        // slider must keep its earlier items and still open the first one.
        Host.server().catalogue.getAsJsonObject("sliders").remove("task");
        list.highestPayingTab.performClick();
        Host.settle();
        list.sliderView.getChildAt(0).performClick();
        assertEquals(Buddy_LevelEarning_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAutoScrollingSliderMovesOnTheMainThreadAndStopsWithItsScreen() throws Exception {
        Host.start();
        ActivityController<Buddy_TaskList_Activity> screen = Robolectric.buildActivity(Buddy_TaskList_Activity.class).setup().visible();
        Host.settle();
        PB_RecyclerViewPagerSmall slider = screen.get().sliderView;
        // A CopyOnWriteArrayList is used because the record may be added from whichever thread
        // calls the layout manager; each entry says whether that thread was the main looper.
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        // The override records the calling thread instead of scrolling.
        slider.setLayoutManager(new LinearLayoutManager(screen.get(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // its pages set up again as a slider laid out with app:svp_runAuto="true" and app:svp_timeMillis="1000" sets them up
        slider.autoRun = true;
        slider.intervalMillis = 1000;
        slider.setupAdapter();
        // A java.util.Timer runs on its own thread in real time, so 1.5 s lets the 1000 ms
        // interval fire at least once; idling the main looper then runs whatever was posted to it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // At least one scroll call arrived, and every one of them was on the main thread.
        assertTrue(!onMainThread.isEmpty() && !onMainThread.contains(false));

        // The timer is captured before destroy. Timer.schedule throws IllegalStateException once a
        // timer is cancelled, so the throw shows that teardown cancelled it.
        Timer timer = slider.autoScrollTimer;
        screen.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void noOffersShowsTheEmptyPicture() {
        Host.start();
        // An empty tasks array hides the list and the picks and shows the no-data animation.
        Host.server().catalogue.add("tasks", new JsonArray());
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        assertEquals(View.GONE, list.taskListView.getVisibility());
        assertEquals(View.VISIBLE, list.noDataAnimation.getVisibility());
        assertEquals(View.GONE, list.todayStoryLayout.getVisibility());
    }

    @Test
    public void aPickWithNoPointsShowsNoneOnARecycledRow() {
        Host.start();
        // Task 1 loses its points. When it is bound into the holder of row 0, which had points, it
        // must hide the points layout instead of keeping the old one.
        Host.server().catalogue.getAsJsonArray("tasks").get(1).getAsJsonObject().remove("points");
        Buddy_TaskList_Activity list = Host.launch(Buddy_TaskList_Activity.class, null);
        RecyclerView.ViewHolder h = list.adAppListView.findViewHolderForAdapterPosition(0);
        list.adAppListView.getAdapter().onBindViewHolder(h, 1);
        assertEquals("Follow us on social media", ((TextView) h.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.layoutPoints).getVisibility());
    }
}
