/*
 * Static helpers shared by the app's screens: navigation, dialogs, offerwall launches, number and
 * date formatting, and small view effects. handleScreenNavigation is the hub. It turns a screen
 * code from server data into an activity start, a dialog, a browser hand-off or an offerwall SDK
 * call, and it relies on most other methods here. Screen code "15" starts a redirect chain whose
 * state lives in the static currentActivity, webDialog, loaderWebView, timeoutHandler and
 * pendingUrl fields until handleWebRedirect clears them. showLoader, dismissLoader and initAdjoe
 * share one loader dialog. Many helpers parse the "HomeData" JSON from shared preferences with
 * Gson on every call, so callers on different screens see and replace the same static dialogs and
 * fields.
 */
package ixvobex.high.offer.easy.reward.Utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Contact_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_DailyLogin_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_GiveAway_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_LevelEarning_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_PointsHistory_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Profile_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Refer_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_ScanAndPay_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Scan_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskDetails_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskList_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Wallet_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Web_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawType_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TopAds;
import ixvobex.high.offer.easy.reward.PB_ApplicationController;
import ixvobex.high.offer.easy.reward.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.playtimeads.AccountDialogListener;
import com.playtimeads.DismissAndFinishListener;
import com.playtimeads.DismissDialogListener;
import com.playtimeads.PlaytimeAds;
import com.playtimeads.PrefsHelper;
import com.playtimeads.WebRedirectTimeout;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;
import com.pubscale.sdkone.offerwall.models.Reward;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.RotationRatingBar;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeInitialisationListener;
import io.adjoe.sdk.AdjoeNotInitializedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.youmi.overseas.android.YoumiOffersWallSdk;

public class PB_CommonMethods {
    /**
     * Matches exactly ten digits whose first digit is 6, 7, 8 or 9, anchored at both ends. So
     * "9876543210" matches, while "5876543210" or any eleven-digit string does not.
     */
    public static final Pattern phonePattern = Pattern.compile("^[6-9]\\d{9}$", Pattern.CASE_INSENSITIVE);
    /**
     * Single loader shared by showLoader, dismissLoader and the Adjoe init callback. It is
     * replaced by a new Dialog whenever showLoader runs while the previous one is not showing.
     */
    public static Dialog loaderDialog;
    /**
     * Dialog that hosts the redirect WebView for screen code "15". handleWebRedirect dismisses it
     * and sets it to null in its cleanup, except on the fallback path.
     */
    public static Dialog webDialog;
    /**
     * Non-null while a rate dialog exists. Its dismiss listener sets it back to null, so the next
     * showRateDialog call builds a fresh dialog.
     */
    public static Dialog rateDialog;
    /**
     * Activity that started the "15" redirect flow. handleWebRedirect checks isFinishing on it and
     * launches intents from it, then clears it.
     */
    public static Activity currentActivity;
    /**
     * WebView inside webDialog that follows the redirect chain. The fallback branch of
     * handleWebRedirect loads browser_fallback_url into it.
     */
    public static WebView loaderWebView;
    /**
     * Holds the 8000 ms WebRedirectTimeout post. It is emptied with removeCallbacksAndMessages
     * before a new flow starts and after a redirect is handled, so a queued timeout from one flow
     * does not fire during a later one.
     */
    public static Handler timeoutHandler;
    /**
     * Value of SystemClock.elapsedRealtime at the last accepted handleScreenNavigation call. Later
     * calls within 1000 ms of it are dropped.
     */
    public static long lastClickTime = 0;
    /**
     * Latest http, https, market or intent URL that the redirect WebView started loading.
     * handleWebRedirect opens it and resets it to an empty string.
     */
    public static String pendingUrl = "";
    /**
     * Set after the first Youmi init in this process, so screen code "59" calls init at most once
     * until the process restarts.
     */
    public static boolean sdkInitialized = false;
    /**
     * Passed as the app id to YoumiOffersWallSdk.init in screen code "59".
     */
    public static final String youmiAppId = "YOUR_YOUMI_APP_ID";

    /**
     * Opens the Adjoe offerwall for logged-in users and shows the login dialog otherwise. If Adjoe
     * is not initialised, the loader is shown and initAdjoe runs with canOpen true; its callback
     * dismisses the loader and repeats this open logic once. Other Adjoe errors become toasts
     * chosen by exact message text. An error with a null message shows nothing, and any other
     * exception is swallowed.
     */
    public static void openOfferwall(Activity activity) {
        try {
            if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                // The offerwall intent starts before canShowOfferwall is checked. The user event
                // and the analytics log below are sent only when that check passes.
                activity.startActivity(Adjoe.getOfferwallIntent(activity));
                if (Adjoe.canShowOfferwall(activity)) {
                    Adjoe.sendUserEvent(activity, 14, null, null);
                    logFeatureEvent(activity, "Adjoe_Playtime_IxvoBex", "Offerwall Opened");
                }
            } else showLoginDialog(activity);
        } catch (AdjoeNotInitializedException e) {
            // The loader stays up until initAdjoe's callback, or its no-key branch, calls
            // dismissLoader. The user can also cancel it by back or outside touch.
            showLoader(activity);
            initAdjoe(activity, true);
        } catch (AdjoeException adjoeException) {
            if (adjoeException.getMessage() != null) {
                // Messages are compared exactly. The network-connection text and any unmatched
                // text both show "Games are not ready yet".
                if (adjoeException.getMessage().equals("no content available"))
                    showToast(activity, "No games are available, try after some time");
                else if (adjoeException.getMessage().equals("cannot display the offerwall without a network connection"))
                    showToast(activity, "Games are not ready yet");
                else if (adjoeException.getMessage().equals("not available for this user"))
                    showToast(activity, "Your access is restricted due to fraud behaviour");
                else
                    showToast(activity, "Games are not ready yet");
            }

        } catch (Exception exception) {

        }
    }

    /**
     * Social, messaging and store links go out through a generic ACTION_VIEW intent, so whichever
     * app claims them can open them. Every other non-blank URL goes to openInChrome. Matching is
     * by substring anywhere in the URL, so a query string that contains youtube.com also takes the
     * first path.
     */
    public static void openUrl(Context context, String stUrl) {
        if (!isBlank(stUrl)) {
            if (stUrl.contains("/t.me/") || stUrl.contains("telegram") || stUrl.contains("facebook.com") || stUrl.contains("instagram.com") || stUrl.contains("youtube.com") || stUrl.contains("play.google.com/store/apps/details") || stUrl.contains("market.android.com/details")) {
                Uri webpage = Uri.parse(stUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // NO_HISTORY keeps the launched activity out of the history stack once the user
                // leaves it. NEW_DOCUMENT with MULTIPLE_TASK starts it in a separate task on each
                // call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // When no installed app handles the link, it goes down the browser path
                    // instead.
                    openInChrome(context, stUrl);
                }
            } else {
                openInChrome(context, stUrl);
            }
        }
    }

    /**
     * Tries Chrome first, then any app that handles ACTION_VIEW for the URI, then shows a toast.
     * Blank input, as isBlank defines it, does nothing.
     */
    public static void openInChrome(Context context, String stUrl) {
        if (!isBlank(stUrl)) {
            Uri webpage = Uri.parse(stUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                // With the package set, startActivity throws ActivityNotFoundException when Chrome
                // is missing or disabled, which sends control to the catch below.
                intent.setPackage("com.android.chrome");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Clearing the package lets the system choose any browser. NEW_TASK stays set
                    // from the first try, which a non-Activity context needs in order to start an
                    // activity.
                    intent.setPackage(null);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showToast(context, "No application found to handle this url");
                }
            }
        }
    }

    public static void handleWebRedirect() {
        try {
            if (webDialog != null && !currentActivity.isFinishing()) {
                webDialog.dismiss();
            }
            // Each successful launch breaks out of this labeled block. That skips the openUrl
            // fallback at its end while the cleanup after the try still runs.
            redirect:
            if (pendingUrl != null) {
                if (pendingUrl.startsWith("intent:")) {
                    try {
                        Intent intent;
                        // parseUri throws URISyntaxException on a malformed intent string. The
                        // catch below then lets control fall through to openUrl with the raw
                        // string.
                        intent = Intent.parseUri(pendingUrl, Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE and clearing the component, selector and URI grant
                        // flags narrows the launch to activities that accept links from a browser.
                        // The launch then carries no explicit target and no permission grants
                        // taken from the URL.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // resolveActivity returns null when no installed activity matches. In that
                        // case the fallback URL and then the store page are tried.
                        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            break redirect;
                        }
                        // Intent URLs carry this value as an S.browser_fallback_url segment, and
                        // parseUri turns it into a string extra.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            // Returns before the cleanup below. The shared fields stay set, the
                            // dialog shows again while the WebView client watches the fallback
                            // page's redirects, and the timeout is set again, so a fallback page
                            // that leads nowhere else is opened after 8000 ms.
                            if (!currentActivity.isFinishing()) {
                                webDialog.show();
                            }
                            loaderWebView.loadUrl(fallbackUrl);
                            timeoutHandler.postDelayed(new WebRedirectTimeout(), 8000);
                            return;
                        }
                        // When the intent carries no package there is no store page to open, and
                        // openUrl below takes the raw string.
                        String intentPackage = intent.getPackage();
                        intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intentPackage));
                        if (intentPackage != null && intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            break redirect;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pendingUrl.startsWith("market://")) {
                    try {
                        String packageName = pendingUrl.substring(20);
                        if (packageName.contains("&")) {
                            packageName = packageName.substring(0, packageName.indexOf("&"));
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + packageName));
                        // When the store app is missing, resolveActivity is null and the URL falls
                        // through to openUrl.
                        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            break redirect;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when no branch opened an app or store page. This covers plain http and
                // https URLs and intents that nothing resolved.
                openUrl(currentActivity, pendingUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the fallback's early return above skips this block, leaving the timeout, activity
        // and WebView fields set for the fallback page.
        if (timeoutHandler != null) {
            // Drops the queued timeout so it cannot fire after this redirect has been handled.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Resetting every field lets the next "15" flow start from empty state, and releases the
        // static references to the activity, WebView and dialog.
        pendingUrl = "";
        currentActivity = null;
        loaderWebView = null;
        timeoutHandler = null;
        webDialog = null;
    }

    /**
     * Sets white status and navigation bars with dark status bar icons. Failures, such as a
     * missing resource, are printed and ignored. setSystemUiVisibility replaces any earlier
     * visibility flags with the light-status-bar flag alone.
     */
    public static void applyLightWindowStyle(Activity activity) {
        try {
            Window window = activity.getWindow();
            activity.getDrawable(R.drawable.buddy_header_bg);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setNavigationBarColor(activity.getColor(R.color.white));
            window.setStatusBarColor(activity.getColor(R.color.white));
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the bar colours set above to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Disables the view for 2000 ms to absorb repeated taps. Each call creates a new Timer thread,
     * which ends after its one task.
     */
    public static void disableViewTemporarily(final AppCompatActivity activity, final View view) {
        view.setEnabled(false);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The TimerTask runs on the Timer's background thread, so the view is re-enabled
                // through the UI thread. Views may only be changed on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                });
            }
        }, 2000);
    }

    /**
     * Starts loading a Lottie animation from a network URL. The empty failure listener replaces
     * Lottie's default one, so a failed download leaves the view blank instead of going to that
     * default listener. Exceptions thrown while setting up the load are printed and ignored.
     */
    public static void loadLottieFromUrl(LottieAnimationView lottieAnimationView, String lottieURL) {
        try {
            lottieAnimationView.setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                }
            });
            lottieAnimationView.setAnimationFromUrl(lottieURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long toast centred on the screen.
     */
    public static void showToast(Context context, String stMsg) {
        Toast toast = Toast.makeText(context, stMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label "text" is what the clipboard shows as the description of the copied
        // content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }


    /**
     * Renders a laid-out LinearLayout into a new ARGB_8888 bitmap of the view's size. The view's
     * own background is drawn first if it has one; otherwise the canvas is filled with color, so
     * transparent areas get a solid backing. A view that has not been measured has zero width or
     * height, and Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    public static Bitmap captureLayoutBitmap(LinearLayout linearLayout, int color) {
        Bitmap b = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = linearLayout.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(color);
        // View.draw paints the background again along with the content and children. The first
        // pass therefore shows only where that background is missing or not opaque.
        linearLayout.draw(c);
        return b;
    }

    /**
     * Shows one of three media views. A non-empty lottieUrl plays a Lottie animation. Otherwise an
     * imageUrl that contains "gif" is loaded by Glide into imageView2, and any other non-empty
     * imageUrl into imageView. The progress bar hides once the animation starts or the image is
     * ready, and stays visible after a failed load. When both URLs are null or empty, no view
     * changes.
     */
    public static void loadMediaIntoViews(Activity activity, String lottieUrl, final String imageUrl,
                                          LottieAnimationView lottieAnimationView, ImageView imageView, ImageView imageView2, ProgressBar progressBar) {
        // This branch hides both image views but leaves lottieAnimationView's own visibility as
        // the layout set it.
        if (lottieUrl != null && lottieUrl.length() > 0) {
            imageView2.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            loadLottieFromUrl(lottieAnimationView, lottieUrl);
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.playAnimation();
            // Only onAnimationStart does work. A new listener is added on every call, so reusing
            // the same view stacks listeners.
            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else if (imageUrl != null && imageUrl.length() > 0) {
            // "gif" is matched anywhere in the URL, not only as the file extension.
            if (imageUrl.contains("gif")) {
                imageView2.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                // Returning false lets Glide continue its normal handling, which
                                // sets the error placeholder or the loaded drawable on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .into(imageView2);
            } else {
                imageView2.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }

    /**
     * Shows the full-screen loader unless one is already showing. A loader that was dismissed is
     * replaced by a new Dialog on the next call. It can be cancelled by back or by an outside
     * touch, so callers cannot rely on it staying up until dismissLoader. Exceptions, such as a
     * bad window token from a finished activity, are printed and ignored.
     */
    public static void showLoader(Context context) {
        try {
            if (loaderDialog == null || !loaderDialog.isShowing()) {
                loaderDialog = new Dialog(context, android.R.style.Theme_Light);
                loaderDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                // requestWindowFeature must run before setContentView, or the dialog throws
                // because content was already added.
                loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loaderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                loaderDialog.setCancelable(true);
                loaderDialog.setCanceledOnTouchOutside(true);
                loaderDialog.setContentView(R.layout.buddy_dialog_loader);
                loaderDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the rating dialog with a star bar, and does nothing while one is already showing. A
     * rating of 4 or more reveals the rate button, which records the store visit and opens the
     * Play Store. Lower ratings show the message and close icon instead.
     */
    public static void showRateDialog(Context context) {
        if (rateDialog == null || !rateDialog.isShowing()) {
            try {
                rateDialog = new Dialog(context, android.R.style.Theme_Light);
                rateDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.dialog_rate);
                final TextView msg = rateDialog.findViewById(R.id.tvMessage);
                final TextView rateUs = rateDialog.findViewById(R.id.tvRateUs);
                final ImageView close = rateDialog.findViewById(R.id.ivClose);
                final ImageView ivArrow = rateDialog.findViewById(R.id.ivArrow);
                final RotationRatingBar bar = rateDialog.findViewById(R.id.ratingBar);
                bar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(BaseRatingBar ratingBar, float v, boolean fromUser) {
                        // Example: a rating of 3.5 shows the message and close icon and hides the
                        // rate button, and 4.0 does the reverse. INVISIBLE keeps each view's space
                        // in the layout.
                        msg.setVisibility(v < 4 ? View.VISIBLE : View.INVISIBLE);
                        rateUs.setVisibility(v < 4 ? View.INVISIBLE : View.VISIBLE);
                        close.setVisibility(v < 4 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rateUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the rating is below 4, a tap only reacts to zero stars, with a
                        // toast. A rating between 0 and 4 makes the tap do nothing.
                        if (bar.getRating() < 4) {
                            if (bar.getRating() <= 0) {
                                showToast(context, "Please select rating stars");
                            }
                        } else {
                            rateDialog.dismiss();
                            // Increments the stored store-visit count by one and sets
                            // isReviewGiven before leaving for the store.
                            PB_SharedPrefs.getInstance().setInt("ratePopupMoveToPlayStoreCount", (PB_SharedPrefs.getInstance().getInt("ratePopupMoveToPlayStoreCount") + 1));
                            PB_SharedPrefs.getInstance().setBoolean("isReviewGiven", true);
                            String appPackageName = context.getPackageName();
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rateDialog.dismiss();
                    }
                });
                // Nulling the field on any dismissal, by close, rate or back, keeps the isShowing
                // guard at the top accurate.
                rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rateDialog = null;
                    }
                });
                rateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts a TextView up from 0 to value over 1500 ms. value must parse as an int; otherwise
     * Integer.parseInt throws NumberFormatException to the caller before anything animates. A
     * negative value counts down from 0.
     */
    public static void animateCounter(final TextView view, String value) {
        ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(value));
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
    }


    /**
     * True only when the reported installer package is one of the two listed names. When the
     * system reports no installer (null), it returns false.
     */
    public static boolean isInstalledFromPlayStore(Activity activity) {
        ArrayList allowedApps = new ArrayList(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = activity.getPackageManager()
                .getInstallerPackageName(activity.getPackageName());
        return installer != null && allowedApps.contains(installer);
    }

    /**
     * Full-screen, non-cancelable dialog showing the DeveloperModeDetected string. Pressing back
     * twice within 2000 ms ends the process with System.exit(0). A single press only shows a
     * toast.
     */
    public static void showDeveloperModeDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.color.background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_developer);
        dialog.setCancelable(false);
        dialog.show();

        // The window is set to fill the screen in both directions after it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A single-element array lets the anonymous key listener update the time, because captured
        // locals must be effectively final.
        final long[] lastBackPressTime = {0};

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP counts, so each press is seen once. The stored time starts at 0
                // while currentTime is wall-clock milliseconds, so the first press always toasts.
                // A second press 1500 ms later exits; one 2500 ms later toasts again and restarts
                // the window.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {

                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressTime[0] < 2000) {
                        System.exit(0);
                    } else {
                        Toast.makeText(activity, "Press again to exit", Toast.LENGTH_SHORT).show();
                    }
                    lastBackPressTime[0] = currentTime;
                    return true;
                }
                return false;
            }
        });

        TextView textView = dialog.findViewById(R.id.developerModeText);
        String text = activity.getResources().getString(R.string.DeveloperModeDetected);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getColor(R.color.red));
        // The colour span starts at offset 67 and the underline at 68, and both run to the end.
        // The string must have more than 68 characters, since a start past the end or a
        // zero-length exclusive span makes setSpan throw.
        spannableString.setSpan(foregroundColorSpan, 67, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan myunderlinedSpan1 = new UnderlineSpan();
        spannableString.setSpan(myunderlinedSpan1, 68, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

    }

    /**
     * True for null, for whitespace-only text, and for the text "null" after trimming, such as "
     * null ". The comparison is case-sensitive, so "NULL" is not blank.
     */
    public static boolean isBlank(String inputString) {
        return (inputString == null || inputString.trim().equals("null") || inputString.trim().length() <= 0) ? true
                : false;
    }

    /**
     * Converts the stored task balance into whole rupees: points divided by the point value,
     * rounded down. Example: points "275" and pointValue "50" give 5.5, which floors to 5 and
     * returns "₹ 5". Without a balance it returns "0" with no currency sign. Non-numeric values
     * throw NumberFormatException to the caller.
     */
    public static String getFormattedRupeeBalance() {
        String pointsVal = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class).getPointValue();
        PB_ResponseModel model = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        if (model.getTaskBalance() != null && model.getTaskBalance().getPoints() != null) {
            // The division is in float because the numerator is a float, so the fraction survives
            // until Math.floor drops it.
            double pointValue = Math.floor(Float.parseFloat(model.getTaskBalance().getPoints()) / Integer.parseInt(pointsVal));
            int number = (int) pointValue;
            return "\u20b9 " + number;
        }
        return "0";
    }

    /**
     * Bursts 12 coin views outward from a point near the centre of rootLayout, then curves each
     * one into the centre of coinView. Each coin is removed when its own animation ends. The
     * durations 500, 550, ... 1050 ms are dealt out at random without reuse, so coins arrive at
     * staggered times. Both layouts must already be laid out, since their sizes and positions are
     * read here.
     */
    public static void playCoinAnimation(AppCompatActivity activity, RelativeLayout rootLayout, LinearLayout coinView) {

        final Random _rnd = new Random();

        final AnimatorSet _movingSet = new AnimatorSet();

        final int _numberOfCoins = 12;

        final ArrayList<Integer> _durations = new ArrayList<>();

        int incrementedDuration = 500;

        for (int i = 0; i < _numberOfCoins; i++) {
            _durations.add(incrementedDuration);
            incrementedDuration += 50;
        }

        // This is 20 dp in pixels, using the system display density. At density 3.0 a coin is 60
        // px square.
        final int _coinSide = Math.round(Resources.getSystem().getDisplayMetrics().density * 20);
        final float _floatX;
        final float _floatY;
        final ViewParent viewParent = coinView.getParent();
        // coinView's X and Y are relative to its parent, so the parent's offset is added. Only
        // that one level of nesting is accounted for.
        if (viewParent instanceof ViewGroup) {
            ViewGroup _parent = (ViewGroup) viewParent;
            _floatX = _parent.getX();
            _floatY = _parent.getY();
        } else {
            _floatX = 0;
            _floatY = 0;
        }
        // This is the top-left position that centres a coin on coinView. Example: coinView at x
        // 100 with width 80, parent at x 20 and a 60 px coin gives 100 + 10 + 20 = 130.
        final int _coinX = (int) (coinView.getX() + (coinView.getWidth() - _coinSide) * 0.5f + _floatX);
        final int _coinY = (int) (coinView.getY() + (coinView.getHeight() - _coinSide) * 0.5f + _floatY);
        final Point _circle1Position = new Point(_coinX, _coinY);

        for (int i = 0; i < _numberOfCoins; i++) {

            final View _coin = new View(activity);
            rootLayout.addView(_coin, new ViewGroup.LayoutParams(_coinSide, _coinSide));

            _coin.setBackgroundResource(R.drawable.ic_coin);
            if (i == 10) {
                _coin.setTag(5);
            } else {
                _coin.setTag(0);
            }

            // The start point is the horizontal centre and 40% of the height of rootLayout,
            // shifted by rootLayout's own position.
            final float _originX = (rootLayout.getWidth() * 0.5f) + rootLayout.getX();
            final float _originY = (rootLayout.getHeight() * 0.4f) + rootLayout.getY();

            // Angles run 180°, 195°, ... 345°. Sine is zero or negative over that range, and the y
            // offset is subtracted in screen coordinates where y grows downward. So every coin
            // spreads level with or below the start point. Example: i = 6 gives 270°, with cos 0
            // and sin -1, so that coin moves straight down by the radius.
            final double _angle = Math.toRadians(180 + 15 * i);
            final Path _trajectory = new Path();
            final float _floatCoinOffset = _coinSide * 0.5f;

            // nextInt(10) returns 0 to 9, so the radius is 0.20 to 0.29 of the smaller side of
            // rootLayout. A layout whose smaller side is 1000 px gives 200 to 290 px.
            final double _radius = (_rnd.nextInt(10) * 0.01f + 0.2f) * Math.min(rootLayout.getWidth(), rootLayout.getHeight());
            final double _xOffset = _radius * Math.cos(_angle);
            final double _yOffset = _radius * Math.sin(_angle);
            final float _x = (float) _xOffset + _originX - _floatCoinOffset;
            final float _y = _originY - (float) _yOffset - _floatCoinOffset;
            _trajectory.moveTo(_originX, _originY);
            _trajectory.lineTo(_x, _y);

            // The curve's control point is pushed outward (1.5x) for coins right of the origin and
            // pulled in (0.5x) for those left of it, with y scaled by 1.5. Each path therefore
            // bows before it reaches the target.
            final float _firstArcOffset = _x > _originX ? 1.5f * _x : 0.5f * _x;
            _trajectory.quadTo(_firstArcOffset, 1.5f * _y, _circle1Position.x, _circle1Position.y);
            // ofFloat with a Path drives View.X and View.Y together along the trajectory.
            final ObjectAnimator _movement = ObjectAnimator.ofFloat(_coin, View.X, View.Y, _trajectory);
            _movement.setInterpolator(new AccelerateInterpolator());
            // Each coin takes a distinct duration, picked at random from the remaining ones
            final int _durationIndex = _durations.size() > 0 ? _rnd.nextInt(_durations.size()) : 0;
            _movement.setDuration(_durations.get(_durationIndex));
            // Removing the chosen duration means the 12 coins use all 12 durations exactly once.
            _durations.remove(_durationIndex);
            _movement.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each coin removes itself from rootLayout when its own movement ends, so no
                    // coin views remain after the burst.
                    rootLayout.removeView(_coin);
                }
            });
            // Each call adds this movement to the set, so all 12 start together when the set
            // starts.
            _movingSet.playTogether(_movement);
        }

        _movingSet.start();

    }


    /**
     * Dismisses the shared loader if it is showing. loaderDialog stays set, and showLoader builds
     * a new one next time because isShowing is then false.
     */
    public static void dismissLoader() {
        try {
            if (loaderDialog != null && loaderDialog.isShowing()) {
                loaderDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable message dialog. The OK button, including what move changes, is handled by
     * DismissAndFinishListener.
     */
    public static void showNotifyDialog(final Activity activity, String title, String message, final boolean move) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_notify);
                dialog.setCancelable(false);
                Button btnOk = dialog.findViewById(R.id.btnOk);
                TextView name = dialog.findViewById(R.id.tvTitle);
                TextView msg = dialog.findViewById(R.id.tvMessage);
                name.setText(title);
                msg.setText(message);
                // DismissAndFinishListener receives the dialog, the move flag and the activity.
                btnOk.setOnClickListener(new DismissAndFinishListener(dialog, move, activity));
                // Showing a dialog on a finishing activity fails with a bad window token, so in
                // that case the dialog is built but not shown.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Signs the user out by wiping shared preferences while keeping a few values. It first reads
     * the kept values and a trimmed HomeData: login sliders, AppLovin ids and switch, policy and
     * terms URLs, and the Playtime switch. It then destroys Playtime, clears the preferences, and
     * writes back those values plus fixed flags. Finally it starts sign-in, and finishAffinity
     * closes this task's activities. If HomeData parses to null or is malformed, an exception is
     * thrown before the clear, and the catch leaves the preferences unchanged.
     */
    public static void resetAppData(Activity activity) {
        try {
            String whatsAppAuth = PB_SharedPrefs.getInstance().getString("isShowWhatsAppAuth");
            String adID = PB_SharedPrefs.getInstance().getString("AdID");
            String FCMregId = PB_SharedPrefs.getInstance().getString("FCMregId");
            boolean isShownWelcome = PB_SharedPrefs.getInstance().getBoolean("IS_WELCOME_POPUP_SHOWN");
            PB_ResponseModel model = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
            PB_ResponseModel bindingModel = new PB_ResponseModel();
            bindingModel.setLoginSlider(model.getLoginSlider());
            bindingModel.setLoginSliderWhatsApp(model.getLoginSliderWhatsApp());
            bindingModel.setLovinAppOpenID(model.getLovinAppOpenID());
            bindingModel.setLovinBannerID(model.getLovinBannerID());
            bindingModel.setLovinInterstitialID(model.getLovinInterstitialID());
            bindingModel.setLovinNativeID(model.getLovinNativeID());
            bindingModel.setLovinAppOpenID(model.getLovinAppOpenID());
            bindingModel.setIsAppLovinAdShow(model.getIsAppLovinAdShow());
            bindingModel.setPrivacyPolicy(model.getPrivacyPolicy());
            bindingModel.setTermsConditionUrl(model.getTermsConditionUrl());
            bindingModel.setIsShowPlaytimeSdk(model.getIsShowPlaytimeSdk());
            PlaytimeAds.getInstance().destroy();
            // The clear runs after every kept value has been read into a local. A read moved below
            // this line would see an empty store.
            PB_SharedPrefs.getInstance().prefs.edit().clear().apply();
            PB_SharedPrefs.getInstance().setString("HomeData", new Gson().toJson(bindingModel));
            PB_SharedPrefs.getInstance().setString("AdID", adID);
            PB_SharedPrefs.getInstance().setString("FCMregId", FCMregId);
            PB_SharedPrefs.getInstance().setString("isShowWhatsAppAuth", whatsAppAuth);
            PB_SharedPrefs.getInstance().setBoolean("IS_WELCOME_POPUP_SHOWN", isShownWelcome);
            // These flags are written with fixed values regardless of what they held before the
            // clear.
            PB_SharedPrefs.getInstance().setBoolean("isUserConsentAccepted", true);
            PB_SharedPrefs.getInstance().setBoolean("CHECKED", true);
            PB_SharedPrefs.getInstance().setBoolean("isFirstLogin", false);
            PB_SharedPrefs.getInstance().setBoolean("isSkippedLogin", true);
            activity.startActivity(new Intent(activity, Buddy_SignIn_Activity.class));
            activity.finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog built on the logout layout, with the popup area hidden and the delete
     * image shown. "Yes" passes mode 2 to AccountDialogListener, and "No" only dismisses. A
     * finishing activity gets no dialog.
     */
    public static void showDeleteAccountDialog(final Buddy_Profile_Activity activity) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_logout);
                dialog.setCancelable(false);
                TextView name = dialog.findViewById(R.id.tvTitle);
                TextView msg = dialog.findViewById(R.id.tvMessage);
                name.setText("Delete Account");
                msg.setText("You will not be able to use Buddy Pe App with same account details in future. Are you sure you want to permanently delete your IxvoBex account?");
                RelativeLayout relpopup = dialog.findViewById(R.id.relPopup);
                ImageView appIcon = dialog.findViewById(R.id.ivIcon);
                relpopup.setVisibility(View.GONE);
                appIcon.setImageResource(R.drawable.delete_image);
                AppCompatButton btnLogout = dialog.findViewById(R.id.btnLogout);
                btnLogout.setOnClickListener(new AccountDialogListener(dialog, activity, 2));
                AppCompatButton btnNotNow = dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setText("No");
                btnNotNow.setOnClickListener(new DismissDialogListener(dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as showNotifyDialog but with the success layout.
     */
    public static void showSuccessDialog(final Activity activity, String title, String message, final boolean move) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_notify_success);
                dialog.setCancelable(false);
                Button btnOk = dialog.findViewById(R.id.btnOk);
                TextView name = dialog.findViewById(R.id.tvTitle);
                TextView msg = dialog.findViewById(R.id.tvMessage);
                name.setText(title);
                msg.setText(message);
                btnOk.setOnClickListener(new DismissAndFinishListener(dialog, move, activity));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update prompt. An updateTypeId of "1" makes it non-cancelable with only the update button.
     * Any other value allows back, outside touch and a cancel button. A null updateTypeId throws
     * inside the try and no dialog appears.
     */
    public static void showUpdateDialog(final Activity activity, final String updateTypeId, final String url, String message) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_updateapp);
                final Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
                final Button btnCancel = dialog.findViewById(R.id.btnCancel);
                final TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(message);
                if (updateTypeId.equals("1")) {
                    dialog.setCancelable(false);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    dialog.setCancelable(true);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
                // LinkClickListener gets the type id and url as well as the dialog.
                btnUpdate.setOnClickListener(new LinkClickListener(activity, updateTypeId, dialog, url));
                btnCancel.setOnClickListener(new AccountDialogListener(activity, dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Non-cancelable prompt shown whenever an action needs a login. The login button passes mode 0
     * to AccountDialogListener, and "Not now" only dismisses.
     */
    public static void showLoginDialog(final Activity activity) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_login);
                dialog.setCancelable(false);
                AppCompatButton btnLogin = dialog.findViewById(R.id.btnLogin);
                btnLogin.setOnClickListener(new AccountDialogListener(dialog, activity, 0));
                AppCompatButton btnNotNow = dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setOnClickListener(new DismissDialogListener(dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the logout layout to show a banner. An imageBanner containing ".json" anywhere plays
     * as Lottie. Any other non-blank value loads through Glide with the progress bar shown until
     * the image is ready. A blank value hides both the image and the progress bar. The confirm
     * button passes mode 1 to AccountDialogListener.
     */
    public static void showBannerDialog(final Activity activity, String imageBanner) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.dialog_logout);
                dialog.setCancelable(false);
                final ProgressBar probr = dialog.findViewById(R.id.probrBanner);
                final LottieAnimationView ivLottie = dialog.findViewById(R.id.ivLottieView);
                final ImageView imgBanner = dialog.findViewById(R.id.imgBanner);
                if (!isBlank(imageBanner)) {
                    if (imageBanner.contains(".json")) {
                        probr.setVisibility(View.GONE);
                        imgBanner.setVisibility(View.GONE);
                        ivLottie.setVisibility(View.VISIBLE);
                        loadLottieFromUrl(ivLottie, imageBanner);
                        ivLottie.setRepeatCount(LottieDrawable.INFINITE);
                    } else {
                        probr.setVisibility(View.VISIBLE);
                        imgBanner.setVisibility(View.VISIBLE);
                        ivLottie.setVisibility(View.GONE);
                        // Using the application context ties the Glide request to the app's
                        // lifetime rather than the activity's. DiskCacheStrategy.ALL caches both
                        // the downloaded data and the decoded image.
                        Glide.with(activity.getApplicationContext()).load(imageBanner).apply(
                                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                probr.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imgBanner);
                    }
                } else {
                    imgBanner.setVisibility(View.GONE);
                    probr.setVisibility(View.GONE);
                }
                AppCompatButton btnLogout = dialog.findViewById(R.id.btnLogout);
                btnLogout.setOnClickListener(new AccountDialogListener(dialog, activity, 1));
                AppCompatButton btnNotNow = dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setOnClickListener(new DismissDialogListener(dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes a server-provided screen code to its destination. Calls within 1000 ms of the last
     * accepted call are ignored, across all screens, because lastClickTime is static. The time is
     * recorded before the code is checked, so even an empty code starts a new window. Unlisted
     * codes do nothing. Codes 5, 6, 7, 9 and 15 need the stored login flag and show the login
     * dialog otherwise.
     */
    public static void handleScreenNavigation(Activity activity, String screenNo, String title, String url,
                                              String Id, String taskIDNkit, String imageUrl) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (screenNo != null && screenNo.length() > 0) {
            switch (screenNo) {
                case "1":
                    Intent intent = new Intent(activity, Buddy_Home_Activity.class);
                    intent.putExtra("type", "home");
                    activity.startActivity(intent);
                    break;
                case "2":
                    openUrl(activity, url);
                    break;
                case "3":
                    // "3" opens the web screen when at least one of title and url is non-null.
                    // "22" below requires a non-empty url.
                    if (title != null || url != null) {

                        Intent intentWeb = new Intent(activity, Buddy_Web_Activity.class);
                        intentWeb.putExtra("Title", title);
                        intentWeb.putExtra("URL", url);
                        activity.startActivity(intentWeb);
                    }
                    break;
                case "5":
                    if (PrefsHelper.readBoolean("isLogin"))
                        activity.startActivity(new Intent(activity, Buddy_WithdrawType_Activity.class));
                    else
                        showLoginDialog(activity);
                    break;
                case "6":
                    if (PrefsHelper.readBoolean("isLogin")) {
                        Intent intentWithdrawHistory = new Intent(activity, Buddy_PointsHistory_Activity.class);
                        intentWithdrawHistory.putExtra("type", "17");
                        intentWithdrawHistory.putExtra("title", "Withdrawal History");
                        activity.startActivity(intentWithdrawHistory);
                    } else
                        showLoginDialog(activity);
                    break;
                case "7":
                    if (PrefsHelper.readBoolean("isLogin"))
                        activity.startActivity(new Intent(activity, Buddy_PointsHistory_Activity.class));
                    else
                        showLoginDialog(activity);
                    break;
                case "8":
                    Intent inviteIntent = new Intent(activity, Buddy_Refer_Activity.class);
                    inviteIntent.putExtra("type", "invite");
                    activity.startActivity(inviteIntent);
                    break;
                case "9":
                    if (PrefsHelper.readBoolean("isLogin"))
                        activity.startActivity(new Intent(activity, Buddy_Wallet_Activity.class));
                    else
                        showLoginDialog(activity);
                    break;
                case "10":
                    Intent meIntent = new Intent(activity, Buddy_Profile_Activity.class);
                    meIntent.putExtra("type", "me");
                    activity.startActivity(meIntent);
                    break;
                case "11":
                    Intent intentTask = new Intent(activity, Buddy_TaskList_Activity.class);
                    intentTask.putExtra("type", "task");
                    activity.startActivity(intentTask);
                    break;
                case "12":
                    Intent taskIntent = new Intent(activity, Buddy_TaskDetails_Activity.class);
                    // taskIDNkit is used when non-null; otherwise Id is sent as the task id.
                    if (taskIDNkit != null)
                        taskIntent.putExtra("taskId", taskIDNkit);
                    else
                        taskIntent.putExtra("taskId", Id);
                    activity.startActivity(taskIntent);
                    break;
                case "17":
                    // Same screen as "11", but filtered by the task type passed in Id instead of
                    // the "type" extra.
                    Intent intentTypeTask = new Intent(activity, Buddy_TaskList_Activity.class);
                    intentTypeTask.putExtra("taskTypeId", Id);
                    activity.startActivity(intentTypeTask);
                    break;
                case "18":
                    showBannerDialog(activity, imageUrl);
                    break;
                case "19":
                    activity.startActivity(new Intent(activity, Buddy_DailyLogin_Activity.class));
                    break;
                case "22":
                    if (url != null && url.length() > 0) {
                        Intent webIntent = new Intent(activity, Buddy_Web_Activity.class);
                        webIntent.putExtra("URL", url);
                        webIntent.putExtra("Title", title);
                        activity.startActivity(webIntent);
                    }
                    break;
                case "23":
                    activity.startActivity(new Intent(activity, Buddy_Contact_Activity.class).putExtra("title", title));
                    break;
                case "24":
                    showRateDialog(activity);
                    break;
                case "27":
                    activity.startActivity(new Intent(activity, Buddy_GiveAway_Activity.class));
                    break;
                case "31":
                    openOfferwall(activity);
                    break;
                case "50":
                    activity.startActivity(new Intent(activity, Buddy_LevelEarning_Activity.class));
                    break;
                case "52":
                    try {
                        // When isShowScanAndPayInfo is true and the camera permission is missing,
                        // this asks for it with request code 111 and opens nothing now. With the
                        // permission granted, the scanner opens. When the flag is false, the Scan
                        // and Pay screen opens without a permission check.
                        if (PB_SharedPrefs.getInstance().getBoolean("isShowScanAndPayInfo") && ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    111);
                        } else {
                            if (PB_SharedPrefs.getInstance().getBoolean("isShowScanAndPayInfo"))
                                activity.startActivity(new Intent(activity, Buddy_Scan_Activity.class));
                            else
                                activity.startActivity(new Intent(activity, Buddy_ScanAndPay_Activity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "41":
                    // The listener only writes log lines under the tag "TAG"; nothing here handles
                    // the reward.
                    OfferWallListener offerWallListener = new OfferWallListener() {
                        @Override
                        public void onOfferWallClosed() {
                            Log.d("TAG", "Offer wall closed.");
                        }

                        @Override
                        public void onOfferWallShowed() {
                            Log.d("TAG", "Offer wall showed.");
                        }

                        @Override
                        public void onRewardClaimed(Reward reward) {
                            Log.d("TAG", "Offer wall reward claimed.");
                        }

                        @Override
                        public void onFailed(String e) {
                            Log.d("TAG", "onFailed: " + e);
                        }
                    };
                    OfferWall.launch(activity, offerWallListener);
                    break;
                case "49":
                    try {
                        PB_ResponseModel playtimeAdsModel = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
                        // matches("1") requires the whole string to be "1", which here is the same
                        // as equals.
                        if (!isBlank(playtimeAdsModel.getIsShowAdjump()) && playtimeAdsModel.getIsShowAdjump().matches("1")) {
                            PB_ApplicationController applicationController = (PB_ApplicationController) activity.getApplication();
                            // The application's adJump object is created on demand before it is
                            // used.
                            if (applicationController.adJump == null)
                                applicationController.initAdJump();
                            if (applicationController.adJump.g) {
                                logFeatureEvent(activity, "playadda_Adjump", "Offerwall Opened");
                                if (applicationController.adJump == null)
                                    applicationController.initAdJump();
                                applicationController.adJump.a();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "59":
                    try {
                        if (!sdkInitialized) {
                            YoumiOffersWallSdk.getInstance().init(activity.getApplication(), youmiAppId);
                            sdkInitialized = true;
                        }
                        String Uid;
                        // Guest users get "GU_" plus a new random number on each open, so the id
                        // sent to Youmi differs between opens. Logged-in users send the stored
                        // userId.
                        if (!PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                            Uid = "GU_" + generateGuestId();
                        } else {
                            Uid = PB_SharedPrefs.getInstance().getString("userId");
                        }
                        YoumiOffersWallSdk.getInstance().startOffersWall(activity, Uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "60":
                    try {
                        PB_ResponseModel adjoeModel = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
                        // Playtime opens only when HomeData's switch is "1" and the SDK reports it
                        // is initialised. Otherwise the SDK is destroyed and initialised again and
                        // a toast is shown; this tap does not reopen it.
                        if (!isBlank(adjoeModel.getIsShowPlaytimeSdk()) && adjoeModel.getIsShowPlaytimeSdk().matches("1")) {
                            if (PlaytimeAds.getInstance().isInitialized()) {
                                PlaytimeAds.getInstance().open(activity);
                            } else {
                                PlaytimeAds.getInstance().destroy();
                                PB_ApplicationController.initPlaytimeAds();
                                showToast(activity, "PlaytimeSDK is not initialized");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "15":
                    if (PrefsHelper.readBoolean("isLogin")) {
                        if (url != null) {
                            // Starts the redirect flow. It stores the activity, builds a
                            // loader-style dialog around a WebView, loads url with JavaScript on,
                            // watches each page start for app links, and posts an 8000 ms timeout.
                            // The static fields of any earlier flow are overwritten.
                            currentActivity = activity;
                            webDialog = new Dialog(activity, android.R.style.Theme_Light);
                            webDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                            webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            webDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            webDialog.setCancelable(true);
                            webDialog.setCanceledOnTouchOutside(true);
                            webDialog.setContentView(R.layout.buddy_dialog_loader);
                            loaderWebView = webDialog.findViewById(R.id.webloader);
                            if (!activity.isFinishing() && !webDialog.isShowing()) {
                                webDialog.show();
                            }
                            loaderWebView.getSettings().setJavaScriptEnabled(true);
                            loaderWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    super.onPageStarted(view, url, favicon);
                                    // Every http, https, market or intent URL that starts loading
                                    // is stored, so pendingUrl holds the most recent such URL of
                                    // the chain.
                                    if (url.startsWith("market://") || url.startsWith("intent://") ||
                                            url.startsWith("http://") || url.startsWith("https://")) {
                                        pendingUrl = url;
                                    }
                                    // Store and intent URLs end the flow at once. The timeout is
                                    // cancelled and handleWebRedirect opens the URL outside the
                                    // WebView.
                                    if (url.startsWith("market://") || url.startsWith("intent://")) {
                                        if (timeoutHandler != null) {
                                            timeoutHandler.removeCallbacksAndMessages(null);
                                        }
                                        handleWebRedirect();
                                    }
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // Every navigation loads in this same WebView and is reported
                                    // as handled, so each redirect step passes through
                                    // onPageStarted above.
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                            loaderWebView.loadUrl(url);
                            // Drops any timeout still queued from an earlier flow before the new
                            // Handler replaces the field.
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacksAndMessages(null);
                            }
                            // The no-argument Handler binds to the calling thread's Looper, so
                            // this line needs a thread that has one.
                            timeoutHandler = new Handler();
                            timeoutHandler.postDelayed(new WebRedirectTimeout(), 8000);
                        }
                    } else
                        showLoginDialog(activity);
                    break;
            }
        }
    }

    /**
     * Today's date in the default time zone, formatted as year-month-day with zero padding.
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * Divides amount by divideBy and prefixes "₹" with no space, dropping a trailing ".0".
     * Example: "250" and "10" give 25.0, which String.valueOf writes as "25.0", trimmed to "₹25".
     * "25" and "10" give "₹2.5". Unparsable input returns an empty string. Double division by "0"
     * does not throw and gives "₹Infinity".
     */
    public static String formatRupeeAmount(String amount, String divideBy) {
        try {
            double rupees = Double.parseDouble(amount);
            double divisor = Double.parseDouble(divideBy);
            double result = ((rupees * 1.0) / divisor);
            String formattedResult = String.valueOf(result);
            // replace removes every occurrence, but runs only after the endsWith check. In "100.0"
            // the only ".0" is the final one.
            if (formattedResult.endsWith(".00")) {
                formattedResult = formattedResult.replace(".00", "");
            }
            if (formattedResult.endsWith(".0")) {
                formattedResult = formattedResult.replace(".0", "");
            }
            return "\u20b9" + formattedResult;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * nextInt(999_999) returns 0 to 999,998, so the id is 1 to 999,999. A new Random is made on
     * each call.
     */
    public static int generateGuestId() {
        Random random = new Random();
        return random.nextInt(999_999) + 1;
    }

    /**
     * Initialises Adjoe with the key hash from HomeData and a user id. Without a key hash it only
     * dismisses the loader. Both callbacks dismiss the loader. With canOpen true, success repeats
     * the open logic of openOfferwall. There, a not-initialised error now shows a toast instead of
     * calling init again, so the two methods cannot loop.
     */
    public static void initAdjoe(Activity activity, boolean canOpen) {
        try {
            PB_ResponseModel adjoeModel = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
            if (!isBlank(adjoeModel.getAdjoeKeyHash())) {
                String userId;
                if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                    userId = PB_SharedPrefs.getInstance().getString("userId");
                } else {
                    userId = "GU_" + generateGuestId();
                }
                // Logged-in users send their stored userId, and guests send "GU_" plus a new
                // random number per call.
                io.adjoe.sdk.Adjoe.Options adjoeParams = new Adjoe.Options()
                        .setUserId(userId);
                io.adjoe.sdk.Adjoe.init(activity, adjoeModel.getAdjoeKeyHash(), adjoeParams, new AdjoeInitialisationListener() {
                    @Override
                    public void onInitialisationFinished() {
                        dismissLoader();
                        if (canOpen) {
                            try {
                                if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                                    activity.startActivity(Adjoe.getOfferwallIntent(activity));
                                    if (Adjoe.canShowOfferwall(activity)) {
                                        Adjoe.sendUserEvent(activity, 14, null, null);
                                        logFeatureEvent(activity, "Adjoe_Playtime_IxvoBex", "Offerwall Opened");
                                    }
                                } else showLoginDialog(activity);
                            } catch (AdjoeNotInitializedException e) {
                                showToast(activity, "Games are not ready yet");
                            } catch (AdjoeException adjoeException) {
                                if (adjoeException.getMessage() != null) {
                                    if (adjoeException.getMessage().equals("no content available"))
                                        showToast(activity, "No games are available, try after some time");
                                    else if (adjoeException.getMessage().equals("cannot display the offerwall without a network connection"))
                                        showToast(activity, "Games are not ready yet");
                                    else if (adjoeException.getMessage().equals("not available for this user"))
                                        showToast(activity, "Your access is restricted due to fraud behaviour");
                                    else
                                        showToast(activity, "Games are not ready yet");
                                }

                            } catch (Exception exception) {

                            }
                        }
                    }

                    @Override
                    public void onInitialisationError(Exception e) {
                        dismissLoader();
                    }
                });
            } else dismissLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when there is no active network, or when the active one reports that it is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * True only when HomeData's isAppLovinAdShow equals "1". Missing or malformed HomeData throws
     * inside the try, and the method returns false.
     */
    public static boolean isAppLovinAdEnabled() {
        try {
            PB_ResponseModel model = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
            return model.getIsAppLovinAdShow() != null && model.getIsAppLovinAdShow().equals("1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like isAppLovinAdEnabled, and also requires a non-empty list of banner ids.
     */
    public static boolean hasAppLovinBannerIds() {
        try {
            PB_ResponseModel model = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
            return model.getIsAppLovinAdShow() != null && model.getIsAppLovinAdShow().equals("1") &&
                    model.getLovinBannerID() != null && model.getLovinBannerID().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs the event to Firebase Analytics with itemId as ITEM_ID and a fixed item name and
     * content type. Failures are printed and ignored.
     */
    public static void logFeatureEvent(Context context, String event, String itemId) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "FeatureUsabilityItemId");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FeatureUsabilityEvent");
            mFirebaseAnalytics.logEvent(event, params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * uri is a file path, not a content URI. The authority, package name plus ".provider", must
     * match a FileProvider declared for the app, and the file must lie in one of its configured
     * paths. Otherwise getUriForFile throws IllegalArgumentException, which is caught and printed,
     * and nothing is shared.
     */
    public static void shareImage(AppCompatActivity appCompatActivity, String uri, String appLink) {
        try {
            Uri bmpUri = FileProvider.getUriForFile(appCompatActivity, appCompatActivity.getApplicationContext().getPackageName() + ".provider", new File(uri));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setDataAndType(bmpUri, "image/*");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.putExtra(Intent.EXTRA_SUBJECT, appCompatActivity.getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, appLink);
            appCompatActivity.startActivity(Intent.createChooser(share, "Share using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to shared_images/payment.jpg in the cache directory,
     * replacing the previous file. The same path is returned even when writing fails, so a caller
     * may get the path of an older or missing file. The returned path suits shareImage.
     */
    public static String saveBitmapForSharing(AppCompatActivity activity, Bitmap bitm) {
        File imagePath = new File(activity.getCacheDir(), "shared_images");

        try {
            imagePath.mkdirs();
            FileOutputStream fos = new FileOutputStream(imagePath + "/payment.jpg");
            bitm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagePath.getAbsolutePath() + "/payment.jpg";
    }

    /**
     * Variant of applyLightWindowStyle with dark navigation bar icons and a primary-coloured
     * status bar. Without a try block, exceptions reach the caller. setSystemUiVisibility again
     * replaces all earlier visibility flags.
     */
    public static void setupWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        activity.getDrawable(R.drawable.buddy_header_bg);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.setNavigationBarColor(activity.getColor(R.color.white));
        window.setStatusBarColor(activity.getColor(R.color.colorPrimary));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text as "dd MMM yyyy, hh:mm a" with a lowercase marker. A
     * time of 14:05:00 comes out as "02:05 pm" after the day, short month and year. Unparsable
     * input returns an empty string.
     */
    public static String formatDate(String stDate) {
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormatter.parse(stDate);
            SimpleDateFormat dateFormatterfinal = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
            String strdate = dateFormatterfinal.format(date);

            // Month names and the AM/PM marker come from the default locale. Only the exact texts
            // "AM" and "PM" are lowered.
            return strdate.replace("AM", "am").replace("PM", "pm");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows an ad banner in linearLayout. A blank image hides the container. An image ending in
     * ".json" plays as Lottie; any other value loads through Glide with disk caching. A failed
     * image load or any exception hides the whole container. Taps pass the ad's fields to
     * handleScreenNavigation, so its 1000 ms guard applies.
     */
    public static void showTopBanner(Activity activity, LinearLayout linearLayout, PB_TopAds topAds) {
        try {
            if (!isBlank(topAds.getImage())) {
                linearLayout.setVisibility(View.VISIBLE);
                ProgressBar progressBar = linearLayout.findViewById(R.id.progressBar);
                if (topAds.getImage().endsWith(".json")) {
                    LottieAnimationView ivLottieTopBanner = linearLayout.findViewById(R.id.ivLottieTopBanner);
                    ivLottieTopBanner.setVisibility(View.VISIBLE);
                    loadLottieFromUrl(ivLottieTopBanner, topAds.getImage());
                    ivLottieTopBanner.setRepeatCount(LottieDrawable.INFINITE);
                    ivLottieTopBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleScreenNavigation(activity, topAds.getScreenNo(), topAds.getTitle(), topAds.getUrl(), topAds.getId(), topAds.getTaskId(), topAds.getImage());
                        }
                    });
                    // The progress bar is hidden right away in the Lottie path, before the
                    // animation has loaded.
                    progressBar.setVisibility(View.GONE);
                } else {
                    ImageView imgTopBanner = linearLayout.findViewById(R.id.imgTopBanner);
                    imgTopBanner.setVisibility(View.VISIBLE);
                    imgTopBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleScreenNavigation(activity, topAds.getScreenNo(), topAds.getTitle(), topAds.getUrl(), topAds.getId(), topAds.getTaskId(), topAds.getImage());
                        }
                    });
                    Glide.with(activity.getApplicationContext()).load(topAds.getImage()).apply(
                            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // A failed image hides the whole banner container, not just the image
                            // view.
                            linearLayout.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgTopBanner);
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For logged-in users with a balance, appends the rupee value: at a point value of "100",
     * "1050" becomes "1050 + ₹ 10". When PrefsHelper.readBoolean("isLogin") is false it always returns "0". Without a
     * balance, rewardPoint is returned unchanged.
     */
    public static String getPointsLabel(String rewardPoint) {
        PB_ResponseModel model = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        if (PrefsHelper.readBoolean("isLogin")) {
            if (model.getTaskBalance() != null) {
                if(model.getTaskBalance().getPoints()!=null) {
                    // getFormattedRupeeBalance reads HomeData again, and its NumberFormatException
                    // on a non-numeric balance or point value reaches the caller of this method.
                    rewardPoint += " + " + "" + getFormattedRupeeBalance();
                }
            }
        } else {
            rewardPoint = "0";
        }
        return rewardPoint;
    }
}
