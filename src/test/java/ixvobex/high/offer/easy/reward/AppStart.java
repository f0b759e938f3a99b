package ixvobex.high.offer.easy.reward;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README: mvn -B test -Pstart): starts the API server stand-in, launches the launcher through the
 * manifest's launch intent, follows each activity the app starts, prints each screen's class and visible texts,
 * and writes its picture to target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Activity screen = Host.launch((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        for (int n = 1; screen != null && n <= 10; n++) {
            Host.wait(java.time.Duration.ofSeconds(5));
            String name = screen.getClass().getSimpleName();
            System.out.println("SCREEN " + n + " " + name + ": " + Host.texts(screen));
            Host.shot(screen, new File(String.format("target/screens/%02d-%s.png", n, name)));
            screen = Host.follow(screen);
        }
    }
}
