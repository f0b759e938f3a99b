/*
 * Drives the home screen against the stub server's home catalogue, which tests edit before signing
 * in to add sections, popups, flags and versions. signedIn and refetched make the screen fetch and
 * store the home data, so a catalogue edit made after the first sign-in reaches the screen only
 * through refetched. Taps go through tap or a 1.1 s clock advance because navigation drops a tap
 * within a second of the last accepted one. opened pops the next started activity, so each check
 * consumes exactly one navigation. Dialogs are found by a view they contain, and the screen-code
 * table is driven directly through PB_CommonMethods.handleScreenNavigation.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.willy.ratingbar.RotationRatingBar;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The home screen: built from the server's home data, its sections, dialogs and taps, and the screen-code table. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Home_ActivityTest {

    private static final String EMAIL = "ann@example.com";

    /**
     * Resets the stub server before every test, discarding the catalogue edits the previous test
     * made.
     */
    @Before
    public void server() {
        Host.server().reset();
    }

    // ---- helpers ----

    private static JsonObject catalogue() {
        // Returns the live home object the stub serves, so changes to it alter what the next fetch
        // returns.
        return Host.server().catalogue.getAsJsonObject("home");
    }

    /**
     * Replaces each {BASE} with the stub's base address before parsing, so links in test data
     * point at the stub server.
     */
    private static JsonElement json(String text) {
        return JsonParser.parseString(text.replace("{BASE}", Host.server().baseUrl));
    }

    private static String base() {
        return Host.server().baseUrl;
    }

    /**
     * Signs in through Host and returns the screen it lands on; the cast fails if sign-in ends
     * somewhere other than home.
     */
    private static Buddy_Home_Activity signedIn() {
        return (Buddy_Home_Activity) Host.signIn(EMAIL, "Ann Lee", "");
    }

    /** Home opened again: built from the stored home data. */
    private static Buddy_Home_Activity again() {
        return Host.launch(Buddy_Home_Activity.class, null);
    }

    /** Home opened as after a sign-in: fetches the home data again. */
    private static Buddy_Home_Activity refetched() {
        return Host.launch(Buddy_Home_Activity.class, new Intent().putExtra("isFromLogin", true));
    }

    private static StubServer.User user() {
        return Host.server().userByEmail(EMAIL);
    }

    /** A tap more than the app's 1 s debounce after the last one. */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        v.performClick();
    }

    /**
     * Takes the next started intent off the queue and fails if nothing was started or another
     * screen was.
     */
    private static Intent opened(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Returns the last dialog that is still showing and contains the view id, or null if there is
     * none; dismissed dialogs are skipped.
     */
    private static Dialog shown(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    /**
     * Only rows already laid out exist as children, so index counts among those.
     */
    private static View row(View section, int listId, int index) {
        return ((RecyclerView) section.findViewById(listId)).getChildAt(index);
    }

    /**
     * Names a section by its header text, then its title text; a section with neither reads as
     * milestone if it holds the milestone view, and as ? otherwise.
     */
    private static String title(View section) {
        for (int id : new int[]{R.id.txtTitleHeader, R.id.lblTitle}) {
            TextView t = section.findViewById(id);
            if (t != null) return t.getText().toString();
        }
        return section.findViewById(R.id.llMilestone) != null ? "milestone" : "?";
    }

    /**
     * Lists the section names in the order they sit in the container.
     */
    private static List<String> sections(Buddy_Home_Activity home) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < home.inflateContainer.getChildCount(); i++) out.add(title(home.inflateContainer.getChildAt(i)));
        return out;
    }

    // ---- jobs ----

    @Test
    public void loadFetchesAndStoresHomeDataThenBuildsSectionsInServerOrder() {
        // The stub's list starts with five entries: index 0 is replaced by Quick picks and four
        // entries are appended. Of the appended ones, the stories type and the empty task list
        // build no section, so seven sections show.
        JsonArray list = catalogue().getAsJsonArray("homeDataList");
        list.add(json("{\"type\":\"earnOffer\",\"title\":\"Offers\",\"data\":[{\"title\":\"Offer one\",\"points\":\"30\",\"taskUrl\":\"{BASE}page/offer-1\"}]}"));
        list.add(json("{\"type\":\"pubscaleoffers\",\"icon\":\"{BASE}img/milestone.png\"}"));
        list.add(json("{\"type\":\"stories\",\"title\":\"Unknown type\",\"data\":[{\"title\":\"x\"}]}"));
        list.add(json("{\"type\":\"taskList\",\"title\":\"Empty list\",\"data\":[]}"));
        list.set(0, json("{\"type\":\"taskList\",\"title\":\"Quick picks\",\"data\":[{\"type\":\"2\",\"title\":\"Survey\",\"points\":\"80\",\"taskUrl\":\"{BASE}page/task-survey\"}]}"));
        // Index 2 is the Earn more grid; a columnCount of 3 gives its grid a span count of 3.
        list.get(2).getAsJsonObject().addProperty("columnCount", "3");

        Buddy_Home_Activity home = signedIn();

        // The fetched home data is stored under HomeData.
        assertTrue(PB_SharedPrefs.getInstance().getString("HomeData").contains("Quick picks"));
        assertEquals(Arrays.asList("Quick picks", "Popular tasks", "Earn more", "Level earning", "Quick tasks", "Offers", "milestone"), sections(home));
        RecyclerView grid = home.inflateContainer.getChildAt(2).findViewById(R.id.rvIconlist);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A new account shows 20 points.
        assertEquals("20", home.walletPointsText.getText().toString());

        // opened again, the screen is built from the stored data: the server's change is not asked for
        catalogue().getAsJsonArray("homeDataList").remove(0);
        assertEquals("Quick picks", sections(again()).get(0));
    }

    @Test
    public void anEarnTileWhosePictureFailsToLoadStopsItsSpinner() {
        catalogue().getAsJsonArray("homeDataList").get(2).getAsJsonObject().getAsJsonArray("gridData").get(0).getAsJsonObject()
                .addProperty("fullImage", base() + "missing/grid-daily.png"); // a page, not a picture
        Buddy_Home_Activity home = signedIn();
        // Tile 0's spinner is hidden even though its picture failed to load; tile 1 is checked
        // alongside as the unchanged tile.
        assertEquals(View.GONE, row(home.inflateContainer.getChildAt(2), R.id.rvIconlist, 0).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, row(home.inflateContainer.getChildAt(2), R.id.rvIconlist, 1).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void eachSectionItemReachesItsTargetByTypeOrScreenCode() {
        // Picks becomes child 5 after the five default sections, with Offers at 6 and the
        // milestone at 7; its four items cover types 1, 2 and 3 and an unhandled type 9.
        catalogue().getAsJsonArray("homeDataList").add(json("{\"type\":\"taskList\",\"title\":\"Picks\",\"data\":["
                + "{\"type\":\"1\",\"taskId\":\"T104\",\"taskUrl\":\"{BASE}page/task-survey\",\"title\":\"One\"},"
                + "{\"type\":\"2\",\"taskId\":\"T105\",\"taskUrl\":\"{BASE}page/task-shop\",\"title\":\"Two\"},"
                + "{\"type\":\"3\",\"screenNo\":\"27\",\"title\":\"Three\"},"
                + "{\"type\":\"9\",\"screenNo\":\"27\",\"title\":\"Other\"}]}"));
        catalogue().getAsJsonArray("homeDataList").add(json("{\"type\":\"earnOffer\",\"title\":\"Offers\",\"data\":[{\"title\":\"Offer one\",\"taskUrl\":\"{BASE}page/offer-1\"}]}"));
        catalogue().getAsJsonArray("homeDataList").add(json("{\"type\":\"pubscaleoffers\",\"icon\":\"{BASE}img/milestone.png\"}"));
        Buddy_Home_Activity home = signedIn();
        ViewGroup s = home.inflateContainer;

        // The first slider page leads to daily login.
        tap(home.sliderPager.getChildAt(0));
        opened(home, Buddy_DailyLogin_Activity.class);
        // Default sections route by their data. The first list's first item and the second list's
        // second item open task details with task ids T103 and T102. The Earn more tile opens
        // give-away, and the level card's content opens the task list with type task.
        tap(row(s.getChildAt(0), R.id.rvIconlist, 0));
        assertEquals("T103", opened(home, Buddy_TaskDetails_Activity.class).getStringExtra("taskId"));
        tap(row(s.getChildAt(1), R.id.rvIconlist, 1));
        assertEquals("T102", opened(home, Buddy_TaskDetails_Activity.class).getStringExtra("taskId"));
        tap(row(s.getChildAt(2), R.id.rvIconlist, 1));
        opened(home, Buddy_GiveAway_Activity.class);
        tap(s.getChildAt(3).findViewById(R.id.layoutContent));
        assertEquals("task", opened(home, Buddy_TaskList_Activity.class).getStringExtra("type"));

        View picks = s.getChildAt(5);
        // Type 1 opens the web screen with both task id and URL, type 2 with the URL, type 3 goes
        // by screen code 27 to give-away, and type 9 opens nothing.
        tap(row(picks, R.id.rvIconlist, 0));
        Intent web = opened(home, Buddy_Web_Activity.class);
        assertEquals("T104", web.getStringExtra("ID"));
        assertEquals(base() + "page/task-survey", web.getStringExtra("URL"));
        tap(row(picks, R.id.rvIconlist, 1));
        assertEquals(base() + "page/task-shop", opened(home, Buddy_Web_Activity.class).getStringExtra("URL"));
        tap(row(picks, R.id.rvIconlist, 2));
        opened(home, Buddy_GiveAway_Activity.class);
        tap(row(picks, R.id.rvIconlist, 3));
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(row(s.getChildAt(6), R.id.rvIconlist, 0));
        assertEquals(base() + "page/offer-1", opened(home, Buddy_Web_Activity.class).getStringExtra("URL"));
        // The milestone section, built from the pubscaleoffers entry, opens the task list.
        tap(s.getChildAt(7).findViewById(R.id.llMilestone));
        opened(home, Buddy_TaskList_Activity.class);
    }

    @Test
    public void levelCardRefreshShowsTheServersLevelProgress() {
        Buddy_Home_Activity home = signedIn();
        // Child 3 is the level card; a new user's bar starts at 0 on level 1.
        View card = home.inflateContainer.getChildAt(3);
        assertEquals(0, home.levelProgressBar.getProgress());
        assertEquals("1", ((TextView) card.findViewById(R.id.tvLevel2)).getText().toString());

        user().quickTasks.add("Q9"); // one task done: level 1 is complete on the server
        // The refresh icon asks the server again, and settle lets the answer arrive before the bar
        // is read.
        tap(card.findViewById(R.id.ivRefresh));
        Host.settle();

        assertEquals(100, home.levelProgressBar.getProgress());
        // The filled part's layout weight follows the progress: 100 once level 1 is complete.
        assertEquals(100f, ((android.widget.LinearLayout.LayoutParams) home.levelBarFilled.getLayoutParams()).weight, 0f);
    }

    @Test
    public void quickTaskIsCreditedOnlyAfterItsDelayThenLeavesTheList() {
        Buddy_Home_Activity home = signedIn();
        // Child 4 is the quick-task section; it starts with three items, since one leaves after a
        // credit and two remain.
        RecyclerView tasks = home.inflateContainer.getChildAt(4).findViewById(R.id.rvData);

        tasks.getChildAt(0).performClick();
        assertEquals(base() + "page/tip", opened(home, Buddy_Web_Activity.class).getStringExtra("URL"));
        Host.comeBack(home); // back at once, before its 10 s: nothing is saved
        assertTrue(user().quickTasks.isEmpty());

        tasks.getChildAt(0).performClick();
        opened(home, Buddy_Web_Activity.class);
        // Staying 11 s, past the 10 s delay, then returning saves Q1 and credits 5: 20 + 5 = 25.
        Host.wait(Duration.ofSeconds(11));
        Host.comeBack(home);

        assertEquals(Arrays.asList("Q1"), new ArrayList<>(user().quickTasks));
        assertEquals(25, user().points);
        // The credited task leaves the adapter, so 2 of the 3 remain.
        assertEquals(2, home.quickTaskAdapter.items.size());
        assertTrue(Host.texts(shown(R.id.btnOk)).contains("5 points have been credited to your wallet."));
        // the save and the resume's balance request run side by side: the label is sure once both have answered
        Host.comeBack(home); // no second save
        assertEquals(25, user().points);
        assertEquals("25", home.walletPointsText.getText().toString());
    }

    @Test
    public void pointsLabelFollowsTheWalletOnResume() {
        Buddy_Home_Activity home = signedIn();
        assertEquals("20", home.walletPointsText.getText().toString());
        // A balance changed on the server shows on resume and is also stored as the earned points.
        user().points = 120;
        Host.comeBack(home);
        assertEquals("120", home.walletPointsText.getText().toString());
        assertEquals("120", PB_SharedPrefs.getInstance().getEarnedPoints());
    }

    @Test
    public void footerTabsOpenTheirScreensWithTheirTabHighlighted() {
        Buddy_Home_Activity home = signedIn();
        // on is the highlighted tab colour and off the plain one; each tab tap moves on to its own
        // label and off to the previous one.
        int on = home.getColor(R.color.footer_color), off = home.getColor(R.color.grey_blue_black_font);
        assertEquals(on, home.homeLabel.getCurrentTextColor());

        home.findViewById(R.id.layoutLevelEarn).performClick();
        opened(home, Buddy_LevelEarning_Activity.class);
        assertEquals(on, home.levelEarnLabel.getCurrentTextColor());
        assertEquals(off, home.homeLabel.getCurrentTextColor());

        home.findViewById(R.id.layoutOffer).performClick();
        opened(home, Buddy_TaskList_Activity.class);
        assertEquals(on, home.offerLabel.getCurrentTextColor());
        assertEquals(off, home.levelEarnLabel.getCurrentTextColor());

        home.findViewById(R.id.layoutInviteUser).performClick();
        opened(home, Buddy_Refer_Activity.class);
        assertEquals(on, home.referLabel.getCurrentTextColor());

        // The home tab is the current screen, so tapping it only re-highlights and opens nothing.
        home.findViewById(R.id.layoutHome).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(on, home.homeLabel.getCurrentTextColor());
        assertEquals(off, home.referLabel.getCurrentTextColor());

        // the header: the points chip opens the wallet, the profile icon the profile
        tap(home.pointsLayout);
        opened(home, Buddy_Wallet_Activity.class);
        tap(home.profileLottie);
        opened(home, Buddy_Profile_Activity.class);
    }

    @Test
    public void giveAwayStripShowsCodesCopiesATappedCodeAndOpensGiveAway() {
        // Signs in, then opens home again before reading the code strip.
        signedIn();
        Buddy_Home_Activity home = again();
        assertEquals(View.VISIBLE, home.giveawayLayout.getVisibility());
        assertEquals("Apply Giveaway Code", home.giveawayCodeLabel.getText().toString());
        RecyclerView codes = home.findViewById(R.id.rvGiveawayCodes);
        TextView chip = codes.getChildAt(0).findViewById(R.id.tvGiveawayCode);
        assertEquals("WELCOME10", chip.getText().toString());

        // Tapping a code chip copies the code and toasts it followed by copied.
        chip.performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WELCOME10", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("WELCOME10 copied", ShadowToast.getTextOfLatestToast());

        tap(home.giveawayLayout);
        opened(home, Buddy_GiveAway_Activity.class);
    }

    @Test
    public void bottomSheetForASignedInUserNavigatesAndCloses() {
        // The flag is the string 1; a guest does not get the sheet, as the guest test checks.
        catalogue().addProperty("isShowHomeBottomSheet", "1");
        Buddy_Home_Activity home = signedIn();
        Dialog sheet = shown(R.id.rvHomeBottomList);
        assertTrue(Host.texts(sheet).containsAll(Arrays.asList("Earn more", "Pick a way to earn")));
        RecyclerView grid = sheet.findViewById(R.id.rvHomeBottomList);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Picking an item navigates and closes the sheet.
        tap(grid.getChildAt(0));
        opened(home, Buddy_DailyLogin_Activity.class);
        assertFalse(sheet.isShowing());

        // On reopening, the sheet shows again; its close icon dismisses it without navigating.
        home = again();
        sheet = shown(R.id.rvHomeBottomList);
        sheet.findViewById(R.id.homeBottomClose).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homePopupActsAsItsDataSaysAndThenPromptsForPush() {
        catalogue().add("homeDialog", json("{\"id\":\"D1\",\"isShowEverytime\":\"0\",\"packagename\":\"\",\"title\":\"Weekend offer\","
                + "\"description\":\"Double points today\",\"isForce\":\"0\",\"btnName\":\"Open offer\",\"image\":\"\","
                + "\"url\":\"{BASE}page/offer\",\"type\":\"2\",\"screenNo\":\"27\"}"));
        Buddy_Home_Activity home = signedIn();
        Dialog popup = shown(R.id.relPopup);
        assertTrue(Host.texts(popup).containsAll(Arrays.asList("Weekend offer", "Double points today", "Open offer")));
        // With isForce at 0 the cancel button stays visible.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnCancel).getVisibility());

        // Submit follows the popup's url, since its type is 2, and closes the popup.
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals(base() + "page/offer", opened(home, Buddy_Web_Activity.class).getStringExtra("URL"));
        assertFalse(popup.isShowing());
        // The push prompt is logged under its tag only after the 2.1 s wait, not when the popup
        // closes.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").isEmpty());
        Host.wait(Duration.ofMillis(2100));
        assertEquals(1, ShadowLog.getLogsForTag("OneSignal").size());

        // a forced popup has no cancel; its picture area navigates by the popup's screen code
        catalogue().getAsJsonObject("homeDialog").addProperty("isForce", "1");
        // The new id avoids the once-a-day record kept for D1, so the forced popup is shown on the
        // same day.
        catalogue().getAsJsonObject("homeDialog").addProperty("id", "D2");
        home = refetched();
        popup = shown(R.id.relPopup);
        assertEquals(View.GONE, popup.findViewById(R.id.btnCancel).getVisibility());
        tap(popup.findViewById(R.id.relPopup));
        opened(home, Buddy_GiveAway_Activity.class);
    }

    @Test
    public void homePopupShowsOnceADayUnlessSetToShowEveryTime() {
        catalogue().add("homeDialog", json("{\"id\":\"D1\",\"isShowEverytime\":\"0\",\"title\":\"Weekend offer\",\"description\":\"d\","
                + "\"isForce\":\"0\",\"btnName\":\"Open\",\"image\":\"\",\"url\":\"\",\"type\":\"2\",\"screenNo\":\"27\"}"));
        signedIn();
        Dialog first = shown(R.id.relPopup);
        assertNotNull(first);
        first.dismiss();
        // The shown date is stored per popup, under homeDialogShownDate followed by the id.
        assertEquals(PB_CommonMethods.getTodayDate(), PB_SharedPrefs.getInstance().getString("homeDialogShownDateD1"));

        again();
        assertNull("shown twice on one day", shown(R.id.relPopup));

        // A past date makes today a new day for D1.
        PB_SharedPrefs.getInstance().setString("homeDialogShownDateD1", "2000-01-01");
        again();
        assertNotNull("not shown on a new day", shown(R.id.relPopup));
        shown(R.id.relPopup).dismiss();

        catalogue().getAsJsonObject("homeDialog").addProperty("isShowEverytime", "1");
        // refetched picks up the every-time flag; after that, every opening shows the popup even
        // on the same day.
        refetched();
        shown(R.id.relPopup).dismiss();
        again();
        assertNotNull("an every-time popup was skipped", shown(R.id.relPopup));
    }

    @Test
    public void welcomeBonusShowsOnTheFirstHomeAfterSignUpOnly() {
        signedIn();
        // A fresh sign-in brings up the welcome dialog.
        Dialog welcome = shown(R.id.animation_view);
        assertTrue(Host.texts(welcome).containsAll(Arrays.asList("Points", "Ok")));
        Host.wait(Duration.ofSeconds(3)); // the celebration animation loads, then the amount shows
        assertEquals("\u20b920", ((TextView) welcome.findViewById(R.id.tvPoints)).getText().toString());
        // The shown flag is stored here, and the later fetch after sign-in finds it and skips the
        // dialog.
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("IS_WELCOME_POPUP_SHOWN"));
        welcome.findViewById(R.id.btnOk).performClick();
        assertFalse(welcome.isShowing());

        refetched();
        assertNull(shown(R.id.animation_view));
    }

    @Test
    public void updateDialogWhenTheServersVersionDiffers() {
        catalogue().addProperty("appVersion", "1.0"); // the installed version: no dialog
        catalogue().addProperty("isForceUpdate", "0");
        catalogue().addProperty("updateMessage", "A new version is out");
        catalogue().addProperty("appUrl", base() + "files/app.apk");
        signedIn();
        assertNull(shown(R.id.btnUpdate));

        // A version string different from the installed one brings up the dialog, which is
        // cancelable while isForceUpdate is 0.
        catalogue().addProperty("appVersion", "2.0");
        Buddy_Home_Activity home = refetched();
        Dialog update = shown(R.id.btnUpdate);
        assertTrue(Host.texts(update).contains("A new version is out"));
        assertTrue(shadowOf(update).isCancelable());
        update.findViewById(R.id.btnCancel).performClick();
        assertFalse(update.isShowing());

        // the .apk goes through the download utility: the dialog closes once the file is saved
        home = again();
        update = shown(R.id.btnUpdate);
        update.findViewById(R.id.btnUpdate).performClick();
        // The download lands in the app's files folder under the app name plus .apk; the loop
        // waits at most 20 × 100 ms = 2 s for it.
        File apk = new File(home.getFilesDir(), home.getString(R.string.app_name) + ".apk");
        for (int i = 0; i < 20 && !apk.exists(); i++) Host.wait(Duration.ofMillis(100));
        assertFalse(update.isShowing());
        assertTrue(apk.exists());

        // forced: no cancel, not cancelable, and the update button leaves it open
        catalogue().addProperty("isForceUpdate", "1");
        // Forced with a page link: the button opens the link as a view intent and the dialog stays
        // open.
        catalogue().addProperty("appUrl", base() + "page/store");
        home = refetched();
        update = shown(R.id.btnUpdate);
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(base() + "page/store", store.getDataString());
        assertTrue(update.isShowing());
    }

    @Test
    public void backShowsTapAgainThenExitsWithinTwoSeconds() {
        Buddy_Home_Activity home = signedIn();
        // The first press only shows the tap-to-exit toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast());
        Host.wait(Duration.ofMillis(2100)); // too late: the next press asks again
        ShadowToast.reset();
        // exitStatus returns null when no exit happened, so this press, made after the 2 s window,
        // only toasts again.
        assertNull(Host.exitStatus(home::onBackPressed));
        assertEquals(home.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast());

        // A press straight after the last one exits with status 0 and finishes the activity.
        assertEquals(Integer.valueOf(0), Host.exitStatus(home::onBackPressed));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithAnExitDialogShowsItsAdWhichNavigatesAndExitsOnTap() {
        // Screen code 19 in the exit ad sends its call-to-action to daily login.
        catalogue().add("exitDialog", json("{\"image\":\"\",\"screenNo\":\"19\",\"url\":\"\",\"title\":\"Claim your bonus\","
                + "\"description\":\"Come back tomorrow\",\"btnName\":\"Claim\",\"btnColor\":\"#1E88E5\"}"));
        Buddy_Home_Activity home = signedIn();
        home.onBackPressed();
        Dialog exit = shown(R.id.tvTapAgainToExit);
        assertTrue(Host.texts(exit).containsAll(Arrays.asList("Claim your bonus", "Come back tomorrow", "Claim")));
        tap(exit.findViewById(R.id.ad_call_to_action));
        opened(home, Buddy_DailyLogin_Activity.class);

        // Tapping the dialog's outer layout closes it and clears exitPrompted, so the next back
        // press shows the dialog again instead of exiting.
        exit.findViewById(R.id.layoutParent).performClick();
        Host.settle();
        assertFalse(exit.isShowing());
        assertFalse(home.exitPrompted);

        home.onBackPressed();
        assertTrue(exit.isShowing());
        // The dialog's tap-again label exits with status 0.
        assertEquals(Integer.valueOf(0), Host.exitStatus(() -> exit.findViewById(R.id.tvTapAgainToExit).performClick()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogAsksForAMessageBelowFourStarsAndOpensTheStoreFromFour() {
        // Gives the first Earn more tile screen code 24, which opens the rate dialog.
        catalogue().getAsJsonArray("homeDataList").get(2).getAsJsonObject().getAsJsonArray("gridData").get(0).getAsJsonObject()
                .addProperty("screen_no", "24");
        Buddy_Home_Activity home = signedIn();
        tap(row(home.inflateContainer.getChildAt(2), R.id.rvIconlist, 0));
        Dialog rate = shown(R.id.ratingBar);
        RotationRatingBar bar = rate.findViewById(R.id.ratingBar);

        // Below 4 stars the message box shows and rate-us turns invisible; at 4 stars and above
        // this is reversed.
        bar.setRating(3f);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.tvRateUs).getVisibility());
        bar.setRating(4f);
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tvRateUs).getVisibility());

        // Rate-us opens the store details page for this package, closes the dialog, marks the
        // review as given and counts one store visit.
        rate.findViewById(R.id.tvRateUs).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("isReviewGiven"));
        assertEquals(1, PB_SharedPrefs.getInstance().getInt("ratePopupMoveToPlayStoreCount"));
    }

    @Test
    public void everyScreenCodeReachesItsTarget() {
        // Sets the offerwall key before sign-in so the fetched home data carries it.
        catalogue().addProperty("adjoeKeyHash", "key");
        Buddy_Home_Activity home = signedIn();
        String url = base() + "page/x";
        // Each row holds a code, the expected screen and, optionally, an extra name with its
        // value. The values come from the fixed arguments below: title Help, the url, ID1 as task
        // type id and T101 as task id.
        Object[][] table = {
                {"1", Buddy_Home_Activity.class, "type", "home"}, {"3", Buddy_Web_Activity.class, "URL", url},
                {"5", Buddy_WithdrawType_Activity.class}, {"6", Buddy_PointsHistory_Activity.class, "type", "17"},
                {"7", Buddy_PointsHistory_Activity.class}, {"8", Buddy_Refer_Activity.class, "type", "invite"},
                {"9", Buddy_Wallet_Activity.class}, {"10", Buddy_Profile_Activity.class, "type", "me"},
                {"11", Buddy_TaskList_Activity.class, "type", "task"}, {"12", Buddy_TaskDetails_Activity.class, "taskId", "T101"},
                {"17", Buddy_TaskList_Activity.class, "taskTypeId", "ID1"}, {"19", Buddy_DailyLogin_Activity.class},
                {"22", Buddy_Web_Activity.class, "Title", "Help"}, {"23", Buddy_Contact_Activity.class, "title", "Help"},
                {"27", Buddy_GiveAway_Activity.class}, {"50", Buddy_LevelEarning_Activity.class},
                {"52", Buddy_ScanAndPay_Activity.class},
        };
        for (Object[] r : table) {
            // Each call follows a 1.1 s clock advance so the debounce never drops a row.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
            PB_CommonMethods.handleScreenNavigation(home, (String) r[0], "Help", url, "ID1", "T101", null);
            Intent i = opened(home, (Class<?>) r[1]);
            if (r.length > 2) assertEquals("code " + r[0], r[3], i.getStringExtra((String) r[2]));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Code 2 opens the url itself as the intent data rather than an app screen.
        PB_CommonMethods.handleScreenNavigation(home, "2", "", url, "", "", null);
        assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());

        // Codes 18 and 24 open dialogs, found by their logout button and rating bar, and each is
        // dismissed so the next lookup finds only the new one.
        int[][] dialogs = {{18, R.id.btnLogout}, {24, R.id.ratingBar}};
        for (int[] d : dialogs) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
            PB_CommonMethods.handleScreenNavigation(home, String.valueOf(d[0]), "", url, "", "", null);
            shown(d[1]).dismiss();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Code 31 answers with a toast when no games are available.
        PB_CommonMethods.handleScreenNavigation(home, "31", "", "", "", "", null);
        Host.settle();
        assertEquals("No games are available, try after some time", ShadowToast.getTextOfLatestToast());

        int before = ShadowDialog.getShownDialogs().size();
        // Codes 26 and 4 and an empty code open no screen and show no new dialog.
        for (String none : new String[]{"26", "4", ""}) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
            PB_CommonMethods.handleScreenNavigation(home, none, "", url, "", "", null);
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(before, ShadowDialog.getShownDialogs().size());

        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Code 15 shows a web-loading dialog rather than a screen.
        PB_CommonMethods.handleScreenNavigation(home, "15", "", url, "", "", null);
        assertNotNull(shown(R.id.webloader));
    }

    @Test
    public void loginGatedCodesAskAGuestToSignIn() {
        catalogue().addProperty("isShowHomeBottomSheet", "1");
        // Launched without a sign-in, home shows 0 points and no bottom sheet, even with the sheet
        // flag on.
        Buddy_Home_Activity home = Host.launch(Buddy_Home_Activity.class, null);
        assertNull("bottom sheet for a guest", shown(R.id.rvHomeBottomList));
        assertEquals("0", home.walletPointsText.getText().toString());
        // Each sign-in-gated code shows the sign-in dialog and starts nothing, and Not now closes
        // that dialog.
        for (String code : new String[]{"5", "6", "7", "9", "15", "31"}) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
            PB_CommonMethods.handleScreenNavigation(home, code, "", base() + "page/x", "", "", null);
            Dialog login = shown(R.id.btnLogin);
            assertNotNull("code " + code, login);
            assertNull("code " + code, shadowOf(home).getNextStartedActivity());
            login.findViewById(R.id.btnNotNow).performClick();
            assertFalse(login.isShowing());
        }
        // a quick task asks too; the dialog's sign-in button opens sign-in
        ((RecyclerView) home.inflateContainer.getChildAt(4).findViewById(R.id.rvData)).getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        shown(R.id.btnLogin).findViewById(R.id.btnLogin).performClick();
        opened(home, Buddy_SignIn_Activity.class);
        // codes that need no sign-in open for a guest
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        PB_CommonMethods.handleScreenNavigation(home, "19", "", "", "", "", null);
        opened(home, Buddy_DailyLogin_Activity.class);
    }

    @Test
    public void tapsWithinOneSecondOfTheLastAreDropped() {
        Buddy_Home_Activity home = signedIn();
        // The first call after 1.1 s is accepted and a call 999 ms later is dropped. One more
        // millisecond reaches 1000 ms since the accepted call and passes, so a dropped tap does
        // not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        PB_CommonMethods.handleScreenNavigation(home, "19", "", "", "", "", null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        PB_CommonMethods.handleScreenNavigation(home, "27", "", "", "", "", null);
        opened(home, Buddy_DailyLogin_Activity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        PB_CommonMethods.handleScreenNavigation(home, "27", "", "", "", "", null);
        opened(home, Buddy_GiveAway_Activity.class);
    }

    @Test
    public void aNotificationOpensItsTargetOnce() {
        signedIn();
        // The bundle extra carries the notification payload as JSON, and screen code 27 in it
        // means give-away.
        Intent push = new Intent().putExtra("bundle", "{\"screenNo\":\"27\",\"title\":\"Codes\",\"url\":\"\",\"id\":\"\",\"taskId\":\"\",\"image\":\"\"}");
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, push);
        // follow lands on home, which acts on the payload and clears isFromNotification so it acts
        // only once.
        Buddy_Home_Activity home = Host.follow(splash);
        opened(home, Buddy_GiveAway_Activity.class);
        assertFalse(PB_SharedPrefs.getInstance().getBoolean("isFromNotification"));

        // The clock advance rules out the debounce as the reason this relaunch opens nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertNull(shadowOf(again()).getNextStartedActivity());
    }

    @Test
    public void scanAndPayButtonAndTileHotOffersAndTheOfferwallIcon() {
        catalogue().addProperty("isShowHotOffers", "1");
        catalogue().addProperty("isshowPlaytimeIcone", "1");
        catalogue().addProperty("imageAdjoeIcone", base() + "img/offerwall.png");
        catalogue().addProperty("adjoeKeyHash", "key");
        Buddy_Home_Activity home = signedIn();
        // With hot offers on, the floating scan-and-pay button is visible.
        assertEquals(View.VISIBLE, home.floatingButton.getVisibility());

        tap(home.floatingButton);
        opened(home, Buddy_ScanAndPay_Activity.class);
        tap(home.scanAndPayLayout);
        opened(home, Buddy_ScanAndPay_Activity.class);
        // with the scan info seen, the camera permission is asked first; granted, the scanner opens
        PB_SharedPrefs.getInstance().setBoolean("isShowScanAndPayInfo", true);
        tap(home.scanAndPayLayout);
        // The permission request goes out as the system's permission intent, not as an app screen.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction()); // no app screen
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Request code 111 with a granted result opens the scanner.
        home.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        opened(home, Buddy_Scan_Activity.class);
        tap(home.hotOffersLayout);
        assertEquals("task", opened(home, Buddy_TaskList_Activity.class).getStringExtra("type"));

        assertEquals(View.VISIBLE, home.adjoeIcon.getVisibility());
        // The offerwall icon is visible with its flag on, and a tap with no games shows the same
        // toast as code 31.
        home.adjoeIcon.performClick();
        Host.settle();
        assertEquals("No games are available, try after some time", ShadowToast.getTextOfLatestToast());
    }
}
