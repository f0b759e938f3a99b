/*
 * Downloads the image at imageUrl on a background thread, then on the main thread builds and posts
 * one notification whose look is chosen by type, "1" to "6". The bundle JSON string is parsed
 * several times: in the constructor for points, btnName and btnColor, which only type "5" shows,
 * and in onPostExecute for icon and Notification_Id. Tapping the notification opens
 * Buddy_SplashScreen_Activity with the raw bundle string as an extra. The downloaded bitmap, null
 * if the download or decoding failed, goes into a big-picture style or into RemoteViews image
 * slots. Construction only reads the bundle; the download and posting run after execute is called,
 * and any exception while building is printed with nothing posted.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import ixvobex.high.offer.easy.reward.Activities.Buddy_SplashScreen_Activity;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/**
 * The Bitmap returned by doInBackground is the result handed to onPostExecute on the main thread.
 */
public class PB_ShowCustomNotification_Async extends AsyncTask<String, Void, Bitmap> {
    public final Context context;
    public final String title;
    public final String text;
    public final String imageUrl;
    /**
     * Drives two builder flags in opposite ways: true gives a notification that is removed on tap
     * and is not ongoing, false gives an ongoing one that stays after a tap.
     */
    public final boolean dismissable;
    /**
     * Raw JSON text; it must parse as an object with an "icon" key or onPostExecute posts nothing.
     * It is also passed unchanged to the splash activity.
     */
    public final String bundle;
    /**
     * Compared against "1" to "6"; any other value builds and posts nothing.
     */
    public final String type;
    /**
     * Null until onPostExecute builds one; afterwards it holds the last notification built, which
     * is the one posted.
     */
    public Notification notification;
    /**
     * Set only from the bundle in the constructor and read only by type "5"; they stay null when
     * the bundle lacks the key.
     */
    public String points;
    public String buttonName;
    public String buttonColor;

    public PB_ShowCustomNotification_Async(Context context, String type, String title, String text,
                                           String imageUrl, boolean dismissable, String bundle) {
        this.notification = null;
        this.context = context;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.bundle = bundle;
        this.type = type;
        this.dismissable = dismissable;

        try {
            // The three reads run in order inside one try, so a missing key throws and leaves that
            // field and every later one null: a bundle with "points" but no "btnName" sets points
            // and leaves buttonName and buttonColor null.
            points = new JSONObject(bundle).getString("points");
            buttonName = new JSONObject(bundle).getString("btnName");
            buttonColor = new JSONObject(bundle).getString("btnColor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Bitmap doInBackground(String... strings) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            // FirebasePerfUrlConnection.instrument wraps the connection so Firebase Performance
            // Monitoring records the request.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            // 300000 ms is a five-minute connect timeout; no read timeout is set, so a server that
            // accepts the connection but stalls keeps this task waiting.
            connection.setConnectTimeout(300000);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so a non-image reply gives a
            // null result without an exception.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection whether the read succeeded or
            // threw.
            if (connection != null) connection.disconnect();
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        // Stays the default small icon when "icon" matches none of the known values.
        int smallIconId = R.drawable.ic_stat_name;
        super.onPostExecute(result);
        try {
            JSONObject jsonObject = new JSONObject(bundle);
            // The app icon is the large icon unless "icon" picks another drawable below.
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.appicon);

            // getString("icon") throws when the key is absent, which aborts the whole method
            // before anything is posted. Matches are exact and case-sensitive, and each known
            // value sets the small and large icon to the same drawable: "upi" sets both to ic_upi,
            // while "UPI" keeps the defaults.
            if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("fire")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chingari);
                smallIconId = R.drawable.ic_chingari;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("playtime")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_playtime);
                smallIconId = R.drawable.ic_playtime;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("paytm")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.buddy_ic_paytm);
                smallIconId = R.drawable.buddy_ic_paytm;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("upi")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_upi);
                smallIconId = R.drawable.ic_upi;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("code")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_redeem_code);
                smallIconId = R.drawable.ic_redeem_code;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("whatsapp")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_whatsapp_png);
                smallIconId = R.drawable.ic_whatsapp_png;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("success")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_success);
                smallIconId = R.drawable.ic_success;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("free")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_free);
                smallIconId = R.drawable.ic_free;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("fast_withdraw")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fast_withdraw);
                smallIconId = R.drawable.ic_fast_withdraw;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("instant_withdraw")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_instant_withdraw);
                smallIconId = R.drawable.ic_instant_withdraw;
            } else if (!PB_CommonMethods.isBlank(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("loot_now")) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loot_now);
                smallIconId = R.drawable.ic_loot_now;
            }

            // The extra carries the whole bundle string, so the splash activity receives every
            // payload field.
            Intent notificationIntent = new Intent(context, Buddy_SplashScreen_Activity.class);
            notificationIntent.putExtra("bundle", bundle);
            // With CLEAR_TOP and SINGLE_TOP, a splash activity already on top of its task gets the
            // intent through onNewIntent instead of a new instance, and activities above an
            // existing one are finished.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // One id serves both as the notification id passed to notify and as the pending
            // intent's request code.
            int notificationID;

            // Use the id sent with the payload, otherwise a random one
            if (new JSONObject(bundle).optString("Notification_Id") != null && new JSONObject(bundle).optString("Notification_Id").trim().length() > 0) {
                // A present but non-numeric "Notification_Id" makes parseInt throw, so nothing is
                // posted. A missing key reads as empty and takes the random fallback.
                notificationID = Integer.parseInt(new JSONObject(bundle).getString("Notification_Id"));
            } else {
                // Gives 0 to 499, so a random id equal to one already showing replaces that
                // notification.
                notificationID = new Random().nextInt(500);
            }

            // Because the request code is the notification id, FLAG_UPDATE_CURRENT overwrites the
            // extras of an earlier pending intent with the same id, so an older notification
            // sharing that id opens with the newer bundle.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Fetched once and used both to create the channel and to post.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // matches treats its argument as a regex that must match the whole string, so for
            // these single digits it behaves like equals: "1" matches, "01" or "1 " do not. A null
            // type throws and is caught.
            if (type.matches("1")) {
                // Channel setup runs only on API 26 and above, where every notification needs a
                // channel. Every type repeats this same setup step, on the one app-named channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id and name are both the app_name string. Once the channel
                    // exists on a device, later changes to its importance here do not apply to it,
                    // as Android keeps the user-facing channel settings.
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    // Type "1" uses the standard layout plus BigPictureStyle, which shows the
                    // downloaded bitmap when expanded and repeats the text as the summary.
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID)
                            .setStyle(new Notification.BigPictureStyle()
                                    .bigPicture(result)
                                    .setSummaryText(text)).build();

                    this.notification = notification;
                } else {
                    // Below API 26 the same notification is built without a channel id.
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setStyle(new Notification.BigPictureStyle().bigPicture(result).setSummaryText(text)).build();
                }

                // The local shadows the field; both refer to the notification just built.
                Notification notification = this.notification;
                // OR-ing keeps any defaults already set. On API 26 and above, sound and vibration
                // follow the channel's settings instead.
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                // Posting with an id already showing replaces that notification rather than adding
                // a second one.
                notificationManager.notify(notificationID, notification);

            } else if(type.matches("2")) {
                // Type "2" pairs a collapsed layout with title, text and image with the
                // notification_title_image_desc expanded layout; both write the bitmap into an
                // ivNotiImageBig view, each in its own layout.
                RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_image_title_desc);
                collapsedView.setTextViewText(R.id.txtNotiTitle, title);
                collapsedView.setTextViewText(R.id.txtNotiDesc, text);
                collapsedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_title_image_desc);
                expandedView.setTextViewText(R.id.txtNotiTitleBig, title);
                expandedView.setTextViewText(R.id.txtNotiDescBig, text);
                expandedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setCustomBigContentView(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID).build();

                    this.notification = notification;
                } else {
                    // Below API 26 this branch sets the collapsed custom view and the large icon,
                    // with no custom big content view.
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .build();
                }

                Notification notification = this.notification;
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationID, notification);
            } else if(type.matches("3")) {
                // Type "3" uses the same collapsed layout as type "2" and differs only in its
                // expanded layout.
                RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_image_title_desc);
                collapsedView.setTextViewText(R.id.txtNotiTitle, title);
                collapsedView.setTextViewText(R.id.txtNotiDesc, text);
                collapsedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_title_desc_with_transparent_view);
                expandedView.setTextViewText(R.id.txtNotiTitleBig, title);
                expandedView.setTextViewText(R.id.txtNotiDescBig, text);
                expandedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setCustomBigContentView(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID).build();

                    this.notification = notification;
                } else {
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .build();
                }

                Notification notification = this.notification;
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationID, notification);
            } else if(type.matches("4")) {
                // Type "4" collapses to the image alone, placed in ivSmallImage, and expands to
                // the same full-image layout as type "3".
                RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_only_image);
                collapsedView.setImageViewBitmap(R.id.ivSmallImage, result);

                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_title_desc_with_transparent_view);
                expandedView.setTextViewText(R.id.txtNotiTitleBig, title);
                expandedView.setTextViewText(R.id.txtNotiDescBig, text);
                expandedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setCustomBigContentView(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID).build();

                    this.notification = notification;
                } else {
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(collapsedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .build();
                }

                Notification notification = this.notification;
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationID, notification);
            } else if(type.matches("5")) {
                // Type "5" builds one layout and, on API 26 and above, uses it for both the
                // collapsed and the expanded view.
                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_task_offer);
                expandedView.setTextViewText(R.id.txtNotiTitleBig, title);
                expandedView.setTextViewText(R.id.txtNotiDescBig, text);
                // Each of the three bundle fields overrides the layout's own text or colour only
                // when it is not blank, so a null field from the constructor leaves the layout
                // default in place.
                if (!PB_CommonMethods.isBlank(points)) {
                    expandedView.setTextViewText(R.id.txtPoint, points);
                }
                if (!PB_CommonMethods.isBlank(buttonName)) {
                    expandedView.setTextViewText(R.id.txtInstall, buttonName);
                }
                if (!PB_CommonMethods.isBlank(buttonColor)) {
                    // The bundle gives hex digits without the leading '#': "FF5722" becomes
                    // "#FF5722". A value Color.parseColor cannot read throws
                    // IllegalArgumentException, which the outer catch takes, so no notification is
                    // posted.
                    expandedView.setInt(R.id.txtInstall, "setBackgroundColor", Color.parseColor("#" + buttonColor));
                }
                expandedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(expandedView)
                            .setCustomBigContentView(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID).build();

                    this.notification = notification;
                } else {
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .build();
                }

                Notification notification = this.notification;
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationID, notification);
            } else if(type.matches("6")) {
                // Type "6" sets only a collapsed custom view, with no custom big view on either
                // API branch.
                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_image_title_desc);
                expandedView.setTextViewText(R.id.txtNotiTitle, title);
                expandedView.setTextViewText(R.id.txtNotiDesc, text);
                expandedView.setImageViewBitmap(R.id.ivNotiImageBig, result);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);

                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .setChannelId(CHANNEL_ID).build();

                    this.notification = notification;
                } else {
                    this.notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(expandedView)
                            .setSmallIcon(smallIconId)
                            .setContentIntent(pendingIntent)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(dismissable)
                            .setOngoing(!dismissable)
                            .build();
                }

                Notification notification = this.notification;
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationID, notification);
            }

        } catch (Exception e) {
            // Any failure here, from JSON parsing to colour parsing, ends the task with nothing
            // posted and the field left at its last value.
            e.printStackTrace();
        }
    }
}
