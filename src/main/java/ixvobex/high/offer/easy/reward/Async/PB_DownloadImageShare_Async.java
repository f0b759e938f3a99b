/*
 * Background download-and-share task: onPreExecute shows the loader, doInBackground fetches
 * imageUrl into memory and writes the bytes to file, and onPostExecute dismisses the loader and,
 * if the file exists, sends it through a FileProvider URI with shareText attached. The file
 * decides whether anything is shared; the decoded bitmap does not. Read permission on the URI is
 * granted to every activity that can handle the intent before the chooser opens.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads the share image into file and then shares it with shareText. Type "1" targets
 * WhatsApp, "2" Telegram and any other type the general chooser. The file must sit under a folder
 * the FileProvider "<package>.provider" exposes (files/images).
 */
public class PB_DownloadImageShare_Async extends AsyncTask<String, Void, Bitmap> {
    /**
     * All inputs are fixed at construction; file is both the download target and the share source.
     */
    public final Activity activity;
    public final File file;
    public final String imageUrl;
    public final String shareText;
    public final String type;

    public PB_DownloadImageShare_Async(Activity activity, File file, String imageUrl, String shareText, String type) {
        this.activity = activity;
        this.file = file;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts; onPostExecute dismisses the loader
        // before its try block, so it closes on success and on failure.
        PB_CommonMethods.showLoader(activity);
    }

    /**
     * The bytes are written unchanged, so a .gif keeps its animation.
     */
    @Override
    protected Bitmap doInBackground(String... strings) {
        try {
            // The execute() arguments are ignored; the URL always comes from the constructor.
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole body is buffered in memory so the same array can be written to the file
            // and decoded, which means a very large image is held twice.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            input.close();
            byte[] data = bytes.toByteArray();
            OutputStream output = new FileOutputStream(file);
            output.write(data);
            output.close();
            // onPostExecute never uses this bitmap, so a format BitmapFactory cannot decode
            // returns null here yet is still shared from the file.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would be shared from disk next time, so it is removed.
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        PB_CommonMethods.dismissLoader();
        try {
            // When the download failed, the catch above deleted the file, so this returns without
            // sharing.
            if (!file.exists()) {
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // The authority must match the provider declared for this package; a file outside its
            // configured paths makes getUriForFile throw, and the catch below ends without
            // sharing.
            Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", file);
            if (imageUrl.contains(".gif")) {
                share.setType("image/gif");
            } else {
                share.setType("image/*");
            }
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            // A null type throws here and the catch ends quietly without sharing.
            if (type.equals("1")) {
                share.setPackage("com.whatsapp");
            } else if (type.equals("2")) {
                share.setPackage("org.telegram.messenger");
            }
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If the targeted app is not installed the list is empty, no grants are made and the
            // chooser has nothing to offer.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                // Granting on each resolving package, besides the flag on the intent, lets the app
                // picked through the chooser read the file.
                activity.grantUriPermission(resolveInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Wrapping in a chooser keeps the user's choice per share even when several apps
            // match.
            activity.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
