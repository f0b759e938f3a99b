/*
 * Drives the app's shared navigation and dialog helpers end to end under Robolectric, against the
 * stub server. Each test edits the server's catalogue before it launches screens, so the app sees
 * the changed settings. Tests reach screens through Host: guestHome follows the splash to sign-in
 * and skips it, and Host.signIn goes through the answered account picker. tap waits out the tap
 * debounce, calls handleScreenNavigation directly with a screen code, then settles so network
 * answers arrive. Dialogs are found by a view id they hold, and SDK outcomes by log lines or
 * toasts.
 */
package ixvobex.high.offer.easy.reward.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Profile_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SplashScreen_Activity;
import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/** The shared actions: the login dialog, the hidden web redirect, the offerwalls by screen code, the update download. */
@RunWith(RobolectricTestRunner.class)
public class PB_CommonMethodsTest {

    /**
     * Host.server starts the stub server when the test instance is built, and JUnit builds one
     * instance per test method.
     */
    private final StubServer server = Host.server();

    @Before
    public void server() {
        // Runs before every test body, so a test's own catalogue edits come after the reset and
        // are not undone by it.
        server.reset();
    }

    /**
     * Properties added to this object change what the app reads as home data, so tests set them
     * before signing in or reaching home.
     */
    private JsonObject home() {
        return server.catalogue.getAsJsonObject("home");
    }

    private static Activity guestHome() {
        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, null);
        // Five seconds let the splash's delayed hand-off to sign-in fall due before it is
        // followed.
        Host.wait(Duration.ofSeconds(5));
        Buddy_SignIn_Activity signIn = Host.follow(splash);
        signIn.skipButton.performClick();
        return Host.follow(signIn);
    }

    /** A tap on a server item with this screen code (the 1 s tap debounce has passed). */
    private static void tap(Activity activity, String screenNo, String url) {
        // Two seconds on the clock pass the app's 1 s tap debounce, so several taps in one test
        // are all handled.
        Host.wait(Duration.ofSeconds(2));
        // The title is always "Offer" and the last three strings are empty, so only the screen
        // code and url vary.
        PB_CommonMethods.handleScreenNavigation(activity, screenNo, "Offer", url, "", "", "");
        Host.settle();
    }

    /**
     * Keeps the last dialog that is still showing and holds the view. It gives null when none
     * does, and a findViewById on that null result then throws.
     */
    private static Dialog shown(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        }
        return found;
    }

    /**
     * ShadowLog keeps lines until it is cleared, so a line from an earlier tap in the same test
     * also counts here.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aGuestTappingTheWalletGetsTheLoginDialog() {
        Buddy_Home_Activity home = (Buddy_Home_Activity) guestHome();
        home.pointsLayout.performClick();
        Dialog login = shown(R.id.btnLogin);
        login.findViewById(R.id.btnNotNow).performClick();
        assertFalse(login.isShowing());
        // "Not now" only closes the dialog: no activity is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Without this wait the second click would fall inside the debounce.
        Host.wait(Duration.ofSeconds(2));
        home.pointsLayout.performClick();
        login = shown(R.id.btnLogin);
        login.findViewById(R.id.btnLogin).performClick();
        assertFalse(login.isShowing());
        assertEquals(Buddy_SignIn_Activity.class, Host.follow(home).getClass());
    }

    @Test
    public void theHiddenWebRedirectOpensTheStoreLinkOrTheLastPageAfterEightSeconds() {
        // As a guest, screen 15 shows the login dialog instead of the web redirect.
        tap(guestHome(), "15", server.baseUrl + "go/offer");
        assertNotNull(shown(R.id.btnLogin));

        // Pointing the top banner at screen 15 lets the profile banner start the redirect for a
        // signed-in user.
        server.catalogue.getAsJsonObject("topAds").addProperty("screenNo", "15");
        server.catalogue.getAsJsonObject("topAds").addProperty("url", server.baseUrl + "go/offer");
        Host.signIn("ann@example.com", "Ann Lee", "");
        Activity profile = Host.launch(Buddy_Profile_Activity.class, null);
        String store = "market://details?id=com.example.game";
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "com.example.store.Details";
        // Registers a store app for the market link, so the view intent the app starts for it has
        // a handler.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), storeApp);

        profile.findViewById(R.id.imgTopBanner).performClick();
        Dialog web = PB_CommonMethods.webDialog;
        assertTrue(web.isShowing());
        assertEquals(server.baseUrl + "go/offer", shadowOf(PB_CommonMethods.loaderWebView).getLastLoadedUrl());
        WebViewClient client = shadowOf(PB_CommonMethods.loaderWebView).getWebViewClient();
        // An http hop keeps the dialog open. The market URL then closes it, and the started intent
        // carries the link without the "&referrer=app" part, as the assertion below shows.
        client.onPageStarted(PB_CommonMethods.loaderWebView, server.baseUrl + "go/offer?step=2", null);
        client.onPageStarted(PB_CommonMethods.loaderWebView, store + "&referrer=app", null);
        assertFalse(web.isShowing());
        assertEquals(Uri.parse(store), shadowOf(profile).getNextStartedActivity().getData());

        Host.wait(Duration.ofSeconds(2));
        profile.findViewById(R.id.imgTopBanner).performClick();
        client = shadowOf(PB_CommonMethods.loaderWebView).getWebViewClient();
        client.onPageStarted(PB_CommonMethods.loaderWebView, server.baseUrl + "go/offer?hop=1", null);
        assertTrue(PB_CommonMethods.webDialog.isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // No other page starts, so after eight seconds the dialog is gone (webDialog is null) and
        // the last page, ?hop=1, opens through ACTION_VIEW.
        Host.wait(Duration.ofSeconds(8));
        assertNull(PB_CommonMethods.webDialog);
        Intent browser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Uri.parse(server.baseUrl + "go/offer?hop=1"), browser.getData());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // an app link that no app here takes: its web fallback page loads in the dialog and, leading nowhere else, opens after eight seconds
        Host.wait(Duration.ofSeconds(2));
        profile.findViewById(R.id.imgTopBanner).performClick();
        client = shadowOf(PB_CommonMethods.loaderWebView).getWebViewClient();
        String fallback = server.baseUrl + "page/offer-web";
        // The fallback page sits URL-encoded in the S.browser_fallback_url extra. No resolve info
        // is registered for the game scheme, so the web view loads that page instead.
        client.onPageStarted(PB_CommonMethods.loaderWebView, "intent://offer/7#Intent;scheme=game;package=com.example.game;S.browser_fallback_url=" + Uri.encode(fallback) + ";end", null);
        assertEquals(fallback, shadowOf(PB_CommonMethods.loaderWebView).getLastLoadedUrl());
        // The fallback then starts as a plain http page, which keeps the dialog up until the
        // eight-second timer opens it.
        client.onPageStarted(PB_CommonMethods.loaderWebView, fallback, null);
        assertTrue(PB_CommonMethods.webDialog.isShowing());
        Host.wait(Duration.ofSeconds(8));
        assertEquals(Uri.parse(fallback), shadowOf(profile).getNextStartedActivity().getData());
    }

    @Test
    public void eachOfferwallGoesThroughItsSdk() {
        // The adjoe key and the two flags set to "1" enable the offerwalls that screens 31, 49 and
        // 60 open below.
        home().addProperty("adjoeKeyHash", "adjoe-key");
        home().addProperty("isShowAdjump", "1");
        home().addProperty("isShowPlaytimeSdk", "1");
        Activity guest = guestHome();
        // As a guest, screen 31 gives the login dialog, not an offerwall.
        tap(guest, "31", "");
        assertNotNull(shown(R.id.btnLogin));

        Activity home = Host.signIn("ann@example.com", "Ann Lee", "");
        tap(home, "31", "");
        // Once signed in, each screen code is checked by its own toast or log tag: 31, 41, 49, 59
        // and 60.
        assertEquals("No games are available, try after some time", ShadowToast.getTextOfLatestToast());
        tap(home, "41", "");
        assertTrue(logged("TAG", "onFailed: offerwall not available"));
        tap(home, "49", "");
        assertTrue(logged("AdJump", "offerwall"));
        tap(home, "59", "");
        assertTrue(logged("YoumiOffersWallSdk", "offerwall"));
        tap(home, "60", "");
        assertTrue(logged("PlaytimeAds", "open"));

        // logging out tears the Playtime SDK down: the next tap sets it up again, the one after opens it
        ShadowLog.clear();
        // Screen 18 shows the logout dialog. Its button signs out and starts the sign-in screen,
        // which is skipped to become a guest again.
        tap(home, "18", "");
        shown(R.id.btnLogout).findViewById(R.id.btnLogout).performClick();
        Buddy_SignIn_Activity signIn = Host.follow(home);
        signIn.skipButton.performClick();
        Activity guestAgain = Host.follow(signIn);
        tap(guestAgain, "60", "");
        assertEquals("PlaytimeSDK is not initialized", ShadowToast.getTextOfLatestToast());
        // Because the log was cleared before logout, the Playtime "open" line from before cannot
        // satisfy this check.
        assertFalse(logged("PlaytimeAds", "open"));
        tap(guestAgain, "60", "");
        assertTrue(logged("PlaytimeAds", "open"));
    }

    @Test
    public void anApkUpdateIsDownloadedAndAnyOtherUpdateLinkOpensTheBrowser() {
        // The app version is 9.9 and the update is forced, and the appUrl ends in .apk, which
        // sends the Update button to the download instead of the browser.
        home().addProperty("appVersion", "9.9");
        home().addProperty("isForceUpdate", "1");
        home().addProperty("appUrl", server.baseUrl + "files/app-9.9.apk");
        home().addProperty("updateMessage", "Version 9.9 is out.");
        Activity home = Host.signIn("ann@example.com", "Ann Lee", "");
        Dialog update = shown(R.id.btnUpdate);
        assertEquals("Version 9.9 is out.", ((TextView) update.findViewById(R.id.tvMessage)).getText().toString());
        // A forced update hides the cancel button.
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();
        // The download writes files/<app name>.apk, and this is the file checked here.
        File apk = new File(home.getFilesDir(), home.getString(R.string.app_name) + ".apk");
        // Polls at most 50 × 100 ms, that is five seconds. The download runs on another thread,
        // and the dialog closes only when its completion posts back to the main looper.
        for (int i = 0; i < 50 && update.isShowing(); i++) Host.wait(Duration.ofMillis(100));
        assertFalse(update.isShowing());
        assertTrue(apk.length() > 0);

        // Not forced and a link that is not an apk: cancel shows, and Update opens the link in a
        // browser.
        home().addProperty("isForceUpdate", "0");
        home().addProperty("appUrl", server.baseUrl + "page/update");
        home = Host.signIn("bob@example.com", "Bob Ray", "");
        update = shown(R.id.btnUpdate);
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();
        assertFalse(update.isShowing());
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse(server.baseUrl + "page/update"), browser.getData());
    }
}
