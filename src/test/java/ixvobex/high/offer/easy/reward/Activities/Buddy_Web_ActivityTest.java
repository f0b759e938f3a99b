/*
 * Exercises the in-app web screen, launched with URL and Title extras, and reads its WebView state
 * through Robolectric's shadows. The page loads the URL extra, and the swipe-refresh spinner runs
 * until the chrome client reports 100 percent progress. Links load in the same WebView instead of
 * starting an activity, and a pull reloads the launch URL. With the active network removed, link
 * taps and pulls keep the current page, raise a toast and leave the spinner stopped. The pull
 * helper feeds a real drag gesture and then fires the refresh listener by hand, because no frame
 * is drawn.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixvobex.high.offer.easy.reward.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** The web screen: the page under its title, links kept inside, pull to refresh, offline, back. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Web_ActivityTest {

    private final StubServer server = Host.server();

    @Before
    public void server() {
        server.reset();
    }

    /** A finger dragging down the page from its top. */
    private static void pull(Buddy_Web_Activity web) {
        // One down event at y 10, then moves every 100 pixels: 10, 110 and on up to 1110, twelve
        // in all, since the next step of 1210 passes 1200. An up event at 1200 ends it. The drag
        // must be long enough for the layout to start refreshing, which the assertion below
        // checks.
        long t = SystemClock.uptimeMillis();
        float x = web.swipeRefresh.getWidth() / 2f;
        web.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1200; y += 100) {
            web.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        web.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(web.swipeRefresh.isRefreshing());
        // The spinner reports the refresh when its settle animation ends, which happens in a drawn
        // frame; Robolectric draws none, so its listener is called here as that frame would.
        try {
            // mListener is a private field of SwipeRefreshLayout, so this read depends on the
            // library keeping that name; if the name changes, the AssertionError below reports it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(web.swipeRefresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the refresh queued, so the reload or the toast is there for the caller's
        // assertions.
        Host.settle();
    }

    @Test
    public void thePageLoadsUnderItsTitleKeepsLinksInsideRefreshesAndGoesBack() {
        String page = server.baseUrl + "page/help";
        Buddy_Web_Activity web = Host.launch(Buddy_Web_Activity.class,
                new Intent().putExtra("URL", page).putExtra("Title", "Help"));
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(Host.texts(web).contains("Help"));
        // The spinner is already on right after launch. It goes off only when a progress of 100
        // arrives, which the test reports by calling the chrome client directly.
        assertTrue(web.swipeRefresh.isRefreshing());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertFalse(web.swipeRefresh.isRefreshing());

        String link = server.baseUrl + "page/faq";
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link));
        assertEquals(link, shadowOf(web.webView).getLastLoadedUrl());
        // Returning true, loading the link and starting no activity together mean the link stays
        // inside this WebView.
        assertEquals(null, shadowOf(web).getNextStartedActivity());

        pull(web);
        // The refresh loads the launch URL again, not the link followed just before it.
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());

        web.backButton.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void offlineTheCurrentPageStaysAndAToastSaysSo() {
        String page = server.baseUrl + "page/help";
        Buddy_Web_Activity web = Host.launch(Buddy_Web_Activity.class,
                new Intent().putExtra("URL", page).putExtra("Title", "Help"));
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        // Clearing the active network info makes the screen see no connection from here on.
        shadowOf((ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The link is still consumed, but the WebView stays on the launch URL.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, server.baseUrl + "page/faq"));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        // Cleared so the next toast check proves that the pull raised its own toast, not the
        // earlier one.
        ShadowToast.reset();
        pull(web);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(web.swipeRefresh.isRefreshing());
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
    }
}
