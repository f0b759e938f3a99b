/*
 * Drives the push-message service the way Android would. A Robolectric-built
 * PB_FirebaseMessagingService gets each intent through handleIntent, and the posted notifications
 * are read back from the shadow NotificationManager. payload builds the data bundle and send wraps
 * it in a receive intent. receive then polls until the notification with the given id appears,
 * because the image must first be downloaded from the stub server. The tests cover the layouts and
 * texts of types 1 to 6, a pinned notification with a random id, a missing icon, and the tap
 * intent that leads from the splash screen through home to the web screen.
 */
package ixvobex.high.offer.easy.reward.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SplashScreen_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Web_Activity;
import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.PB_FirebaseMessagingService;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** Push notifications of types 1-6 handed over by the push service, and a tap on one. */
@RunWith(RobolectricTestRunner.class)
public class PB_ShowCustomNotification_AsyncTest {

    private final StubServer server = Host.server();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void server() {
        server.reset();
    }

    /**
     * Each payload points its image at the stub server and is dismissable unless the caller
     * changes it. A null id or icon leaves that key out, so the paths for a missing key can be
     * tested.
     */
    private Bundle payload(String type, String id, String icon) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", "Offer " + type);
        data.putString("message", "Text " + type);
        data.putString("image", server.baseUrl + "img/push-" + type + ".png");
        data.putString("dismissable", "true");
        if (id != null) data.putString("Notification_Id", id);
        if (icon != null) data.putString("icon", icon);
        return data;
    }

    /** The push service hands the message over; returns what the tray shows under the id, waiting for the image download. */
    private Notification receive(Bundle data, int id) {
        send(data);
        // Polls up to 50 times at 100 ms, five seconds of clock in all, and returns null if
        // nothing appears; the caller asserts on that result.
        for (int i = 0; i < 50 && shadowOf(manager).getNotification(id) == null; i++) Host.wait(Duration.ofMillis(100));
        return shadowOf(manager).getNotification(id);
    }

    /** Hands the service an intent as Android delivers a push, and runs what its executor runs for one. */
    private static void deliver(Intent intent) {
        // A fresh service is built and created for each intent, and handleIntent runs on the test
        // thread.
        Robolectric.buildService(PB_FirebaseMessagingService.class, intent).create().get().handleIntent(intent);
    }

    private static void send(Bundle data) {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data));
    }

    private View shown(RemoteViews views) {
        // Applies the remote views into a throwaway parent so their texts and images can be read
        // like ordinary views.
        return views.apply(app, new FrameLayout(app));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Bitmap image(View v, int id) {
        return ((BitmapDrawable) ((ImageView) v.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void eachTypeShowsItsTextsImageAndIconOnItsChannel() {
        // A new-token intent stores the token in preferences under FCMregId.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
        assertEquals("fcm-token-1", PB_SharedPrefs.getInstance().getString("FCMregId"));

        // The arrays are indexed by type minus one. layouts[0] stays 0 because type 1 is checked
        // through the standard extras and skips the layout checks.
        String[] icons = {"fire", "paytm", "upi", "code", "success", "bell"};
        int[] iconRes = {R.drawable.ic_chingari, R.drawable.buddy_ic_paytm, R.drawable.ic_upi, R.drawable.ic_redeem_code,
                R.drawable.ic_success, R.drawable.ic_stat_name};
        int[] layouts = {0, R.layout.notification_image_title_desc, R.layout.notification_image_title_desc,
                R.layout.notification_only_image, R.layout.notification_task_offer, R.layout.notification_image_title_desc};
        for (int t = 1; t <= 6; t++) {
            String type = String.valueOf(t);
            // Ids 101 to 106 keep each type's notification apart in the tray, so each receive
            // finds its own.
            Bundle data = payload(type, String.valueOf(100 + t), icons[t - 1]);
            if (t == 5) {
                data.putString("points", "250");
                data.putString("btnName", "Install");
                // The colour comes without an alpha part, and the check below expects it opaque:
                // FF5722 shows as 0xFFFF5722.
                data.putString("btnColor", "FF5722");
            }
            Notification n = receive(data, 100 + t);
            assertNotNull("type " + t, n);
            assertEquals(app.getString(R.string.app_name), n.getChannelId());
            assertNotNull(manager.getNotificationChannel(app.getString(R.string.app_name)));
            // A dismissable payload must not set the ongoing flag.
            assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT); // dismissable: not pinned
            assertEquals(iconRes[t - 1], n.getSmallIcon().getResId());
            assertEquals("Offer " + type, n.extras.getString(Notification.EXTRA_TITLE));
            if (t == 1) {
                assertEquals("Text 1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                // The picture may land in either extra, so whichever one is set must be non-null.
                assertNotNull(n.extras.get(Notification.EXTRA_PICTURE) != null ? n.extras.get(Notification.EXTRA_PICTURE)
                        : n.extras.get(Notification.EXTRA_PICTURE_ICON));
                continue;
            }
            assertEquals(layouts[t - 1], n.contentView.getLayoutId());
            View collapsed = shown(n.contentView);
            if (t == 4) {
                // Type 4 shows only an image, and its asserted width of 1 shows that the
                // downloaded bitmap reached the view.
                assertEquals(1, image(collapsed, R.id.ivSmallImage).getWidth());
            } else if (t == 5) {
                assertEquals("Offer 5", text(collapsed, R.id.txtNotiTitleBig));
                assertEquals("250", text(collapsed, R.id.txtPoint));
                assertEquals("Install", text(collapsed, R.id.txtInstall));
                assertEquals(0xFFFF5722, ((ColorDrawable) collapsed.findViewById(R.id.txtInstall).getBackground()).getColor());
                assertEquals(1, image(collapsed, R.id.ivNotiImageBig).getWidth());
            } else {
                assertEquals("Offer " + type, text(collapsed, R.id.txtNotiTitle));
                assertEquals("Text " + type, text(collapsed, R.id.txtNotiDesc));
                assertEquals(1, image(collapsed, R.id.ivNotiImageBig).getWidth());
            }
            // Type 6 has no expanded view and type 5's expanded view is not checked. Type 2
            // expands to the title-image-description layout, and types 3 and 4 expand to the
            // full-image one.
            if (t == 6) {
                assertNull(n.bigContentView);
            } else if (t != 5) {
                View expanded = shown(n.bigContentView);
                assertEquals(t == 2 ? R.layout.notification_title_image_desc : R.layout.notification_full_image_title_desc_with_transparent_view,
                        n.bigContentView.getLayoutId());
                assertEquals("Offer " + type, text(expanded, R.id.txtNotiTitleBig));
                assertEquals("Text " + type, text(expanded, R.id.txtNotiDescBig));
            }
        }
    }

    @Test
    public void aPayloadWithoutItsIdGetsARandomOneAndOneWithoutItsIconShowsNothing() {
        // Without Notification_Id the id is random, so the notification is found as the only one
        // in the tray rather than by its id.
        Bundle noId = payload("2", null, "fire");
        noId.putString("dismissable", "false");
        send(noId);
        for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) Host.wait(Duration.ofMillis(100));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification pinned = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offer 2", pinned.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.FLAG_ONGOING_EVENT, pinned.flags & Notification.FLAG_ONGOING_EVENT); // not dismissable: pinned
        // Cleared so the count below sees only what the next two payloads post.
        manager.cancelAll();

        // This payload has no icon key and must post nothing.
        send(payload("2", "201", null));
        // handled in the order received: once the next one shows, the one before it is done
        assertNotNull(receive(payload("2", "203", ""), 203));
        // One notification in all, the one with id 203, so the icon-less payload 201 posted
        // nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aTapOpensTheLauncherWithThePayloadAndHomeOpensItsTargetOnce() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        Bundle data = payload("1", "301", "fire");
        data.putString("screenNo", "22");
        data.putString("url", server.baseUrl + "page/offer");
        // The pending intent behind a tap targets the splash screen, and it is launched below
        // exactly as saved.
        Intent tap = shadowOf(receive(data, 301).contentIntent).getSavedIntent();
        assertEquals(Buddy_SplashScreen_Activity.class.getName(), tap.getComponent().getClassName());

        Activity splash = Host.launch(Buddy_SplashScreen_Activity.class, tap);
        Activity home = Host.follow(splash);
        assertEquals(Buddy_Home_Activity.class, home.getClass());
        // Home goes on to the web screen with the payload's url, and the payload title becomes the
        // page title.
        Buddy_Web_Activity web = Host.follow(home);
        assertEquals(server.baseUrl + "page/offer", web.url);
        assertEquals("Offer 1", web.title);

        Host.wait(Duration.ofSeconds(2));
        // A fresh home launched two seconds later without the payload starts nothing, so the tap's
        // target opens only once.
        Activity again = Host.launch(Buddy_Home_Activity.class, null);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
