// Stand-in for com.alpha.common.utility (an unknown SDK, not served here): downloads a file to the app's files dir.
package com.alpha.common.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * a(...) downloads url on a background thread to files/&lt;appName&gt;.apk and reports on the main
 * thread: b() when the download starts, a() when the file is saved, c() when it fails. Nothing
 * is installed.
 */
public class CommonUtilities {

    public interface DownloadCallback {
        void a();

        void b();

        void c();
    }

    public static void a(Activity activity, String url, String appName, int iconRes, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(activity.getFilesDir(), appName + ".apk");
        callback.b();
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                main.post(callback::a);
            } catch (Exception e) {
                Log.w("CommonUtilities", "download failed: " + url, e);
                main.post(callback::c);
            }
        }).start();
    }
}
