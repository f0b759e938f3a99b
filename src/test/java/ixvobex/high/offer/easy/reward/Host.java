package ixvobex.high.offer.easy.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The host's part under Robolectric: runs the main looper while the server answers, follows started activities. */
public final class Host {

    private Host() {}

    public static StubServer server() {
        return StubServer.start();
    }

    /** Lets the main looper run (and its delayed posts fall due) until the app goes quiet: network answers arrive on it. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() < end) {
            // a request still on its way to the server counts as busy: a cold first answer can take longer than the quiet time
            okhttp3.OkHttpClient http = ixvobex.high.offer.easy.reward.Utils.PB_ApiClient.okHttpClient;
            boolean busy = !looper.isIdle() || (http != null && http.dispatcher().runningCallsCount() > 0);
            looper.idle();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 400) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Moves the clock on by the given time, running what falls due, then settles. */
    public static void wait(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        settle();
    }

    /** Creates, starts and resumes the app's activity started last (of those not yet followed), or returns null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) next = i;
        }
        if (next == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // a device has been up for a while: the app's 1 s tap debounce counts from elapsedRealtime 0
        if (android.os.SystemClock.elapsedRealtime() < 10_000) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            // a new test: the clock starts again, but the debounce's last tap is a static that outlived the last test
            ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods.lastClickTime = 0;
            // and FileProvider keeps the roots of the last test's data directory in a static cache
            try {
                java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        settle();
        return c.get();
    }

    /** Starts the app at its launcher, as a user does (the splash stores HomeData), and follows it to the next screen. */
    public static Activity start() {
        Activity splash = launch(ixvobex.high.offer.easy.reward.Activities.Buddy_SplashScreen_Activity.class, null);
        wait(Duration.ofSeconds(5));
        return follow(splash);
    }

    /**
     * Signs in as a user does: consent ticked, the referral code typed, Google's account picker answered with the
     * account (the sign-in stand-in reads these extras), then follows the app to home. Returns the home screen.
     */
    public static Activity signIn(String email, String displayName, String referralCode) {
        ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity signIn =
                launch(ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity.class, null);
        signIn.agreeCheckBox.setChecked(true);
        signIn.referralCodeInput.setText(referralCode);
        signIn.loginLayout.performClick();
        Intent picker = shadowOf(signIn).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("email", email).putExtra("displayName", displayName)
                .putExtra("photoUrl", "https://example.com/photo96.png");
        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, account);
        settle();
        return follow(signIn);
    }

    /** The laid-out item view of the list that shows the given text (in any of its TextViews), or null. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        wait(Duration.ofMillis(50));
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getChildAt(i), t);
            if (t.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of the visible TextViews (buttons included) of a dialog's window. */
    public static List<String> texts(android.app.Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /** The screen comes to the front again after the one opened over it was closed: paused, stopped, restarted, resumed. */
    public static void comeBack(Activity a) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        in.callActivityOnRestart(a);
        in.callActivityOnStart(a);
        in.callActivityOnResume(a);
        settle();
    }

    /**
     * Runs the action and returns the status the app passed to System.exit, or null if it did not call it. The call is
     * stopped (it throws SecurityException inside the app) so the test JVM stays up.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkPermission(java.security.Permission p, Object context) {}
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit the app did not catch itself
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void shot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView().getRootView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
