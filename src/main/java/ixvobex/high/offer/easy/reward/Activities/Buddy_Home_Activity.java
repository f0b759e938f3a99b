/*
 * Builds and runs the home screen of a points-earning app. onCreate reads the cached home response
 * that PrefsHelper stores under "HomeData". When nothing is cached, or the intent carries
 * isFromLogin, it hands off to PB_MainData_Async; otherwise it calls setupHome. setupHome wires
 * the footer tabs and the feature flags, shows the one-off dialogs and the slider, then inflates
 * one view per home data list entry through addHomeSection, whose click handlers route by a type
 * string. Quick-task state is shared by the adapter click, a CountDownTimer, onResume and the
 * broadcast receiver. Back presses pass through onBackPressed, showExitDialog,
 * showExitAfterInterstitial and exitApp, which coordinate through exitPrompted and the handler
 * field.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_EarnGrid_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeBottomSheet;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeGiveAwayCode_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeHorizontalTask_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeOffer_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeSingleSlider_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_HomeTaskOfferList_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_QuickTask_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_BottomGrid;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PushNotificationModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetSingleLeveEarning_Async;
import ixvobex.high.offer.easy.reward.Async.PB_GetUserProfile_Async;
import ixvobex.high.offer.easy.reward.Async.PB_MainData_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SaveQuickTask_Async;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_PagerAdapter;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_RecyclerViewPager;
import ixvobex.high.offer.easy.reward.PB_ApplicationController;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.playtimeads.DismissDialogListener;
import com.playtimeads.HomeClickListener;
import com.playtimeads.PrefsHelper;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.OfferWallConfig;
import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.errors.InitError;
import com.skydoves.progressview.ProgressView;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class Buddy_Home_Activity extends AppCompatActivity {
    public final static int NONE = 0;
    /**
     * Pager whose items list setupHome refills from homeData.getHomeSlider(). Click positions it
     * reports are looked up in that same list, so the two must stay in the same order.
     */
    public PB_RecyclerViewPager sliderPager;
    public RelativeLayout sliderLayout;
    /**
     * inflateContainer holds the server-driven sections. setupHome empties it before
     * addHomeSection appends one child per home data entry, and removeQuickTask takes the quick
     * task view out of it again once its list is empty.
     */
    public LinearLayout inflateContainer, pointsLayout, hotOffersLayout, scanAndPayLayout, giveawayLayout, offerLayout;
    public ImageView adjoeLeaderboardIcon, homeIcon, referIcon, levelEarnIcon, offerIcon, adjoeIcon;
    /**
     * Stays null until a level_earning section is inflated. updateLevelEarning uses this null
     * check to decide whether there is a progress bar to move at all.
     */
    public ProgressBar levelProgressBar;

    /**
     * The three level text views are assigned only by the level_earning section.
     * updateLevelEarning skips each one while it is still null, so a level broadcast that arrives
     * before that section exists changes nothing.
     */
    public TextView toLevelText, fromLevelText, walletPointsText, giveawayCodeLabel, homeLabel, referLabel, levelEarnLabel, offerLabel, levelPointsText;
    /**
     * Created only in showExitAfterInterstitial, where it schedules the 2500 ms auto-exit. Both
     * dialog dismiss listeners and onStop call removeCallbacksAndMessages(null) on it to cancel
     * that pending exit.
     */
    public Handler handler;
    public Dialog interstitialExitDialog;
    public NestedScrollView scrollView;
    /**
     * levelBarFilled and levelBarEmpty sit side by side in a horizontal LinearLayout. Their
     * weights are set to the percentage and to 100 minus it, so together they always sum to 100
     * and draw the progress split.
     */
    public View bottomExtraView, giveAwayView, levelBarEmpty, levelBarFilled;
    public FloatingActionButtonExpandable floatingButton;
    public LottieAnimationView adjoeLottie, profileLottie;
    public Dialog exitDialog;
    public AlphaAnimation blinkAnimation;
    /**
     * Parsed home response that every section and flag in setupHome reads. It is null when nothing
     * was cached, which is why onCreate routes to PB_MainData_Async in that case.
     */
    public PB_ResponseModel homeData;
    /**
     * Makes the app-version comparison in setupHome run at most once per activity instance, even
     * if setupHome is called again later.
     */
    public boolean versionChecked = false;
    public BroadcastReceiver resultReceiver;
    public IntentFilter resultFilter;
    /**
     * Index into quickTaskAdapter.items of the quick task that was last opened. The value -1 means
     * no task is pending; a click sets it, and removeQuickTask resets it.
     */
    public int quickTaskIndex = -1;
    /**
     * Request code shared by onActivityResult and onRequestPermissionsResult. Both open
     * scan-and-pay once access is granted.
     */
    private static final int REQUEST_CODE_ALL_FILES_ACCESS = 111;
    /**
     * Stays null until a Quicktask section is inflated. removeQuickTask and onResume read its
     * items list by index.
     */
    public PB_QuickTask_Adapter quickTaskAdapter;
    public long timestamp = 0;
    /**
     * Holds at most one running countdown. A new quick task click cancels the previous timer
     * before it creates the next one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Arms back-to-exit. It is true during the 2000 ms window after the tap-to-exit toast and
     * while the exit dialog is showing, and cleared by the delayed runnable or by dismissing the
     * dialog.
     */
    public boolean exitPrompted = false;
    public FrameLayout adPlaceholder;
    public View quickTaskView;
    /**
     * quickTaskCompleted is set on the click that opens a task. quickTaskRewarded is set when that
     * task's countdown finishes. onResume saves the reward only when both are true, then clears
     * both flags.
     */
    public boolean quickTaskCompleted = false;
    public boolean quickTaskRewarded = false;


    /**
     * Creates the activity to showcase home data
     *
     * @param bundle Activity bundle data.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Locks the screen to portrait, so the activity is not recreated on rotation and the state
        // held in its fields survives while the user browses.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_home);
        // Builds a fade between 30% and full opacity that reverses forever. Each pass takes 500
        // ms, so one full dim-and-brighten cycle lasts 1000 ms after a 20 ms start offset. It is
        // only built here, for views to start later.
        blinkAnimation = new AlphaAnimation(0.3f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        // Restores the last home response from preferences through Gson. The null check below
        // treats a null result as nothing cached.
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        sliderPager = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);
        giveawayLayout = findViewById(R.id.layoutGiveawayCode);
        giveawayCodeLabel = findViewById(R.id.lblGiveawayCode);
        profileLottie = findViewById(R.id.ltProfile);
        scanAndPayLayout = findViewById(R.id.ivScanAndPay);

        ImageView storiesIcon = findViewById(R.id.ivStories);
        adjoeLottie = findViewById(R.id.lottieAdjoe);
        adjoeIcon = findViewById(R.id.ivAdjoe);
        inflateContainer = findViewById(R.id.layoutInflate);
        walletPointsText = findViewById(R.id.tvPoints);
        pointsLayout = findViewById(R.id.layoutPoints);
        adjoeLeaderboardIcon = findViewById(R.id.ivAdjoeLeaderboard);
        bottomExtraView = findViewById(R.id.bottomExtraView);
        giveAwayView = findViewById(R.id.giveAwayView);
        scrollView = findViewById(R.id.nestedScrollView);
        floatingButton = findViewById(R.id.bt_float);


        // The wallet points area delegates to handleScreenNavigation with screen code "9" and all
        // other arguments empty, as the other fixed-code buttons on this screen do.
        pointsLayout.setOnClickListener(view -> PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, "9", "", "", "", "", ""));

        // Fresh data is fetched either when no cached response exists or when the intent carries
        // an isFromLogin extra, whatever its value. For example, reopening the app with a cached
        // response and no extras goes straight to setupHome, while arriving from login refetches
        // even when a cache exists.
        if (homeData == null || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromLogin"))) {
            new PB_MainData_Async(this);
        } else {
            setupHome();
        }


        try {
            // The giveaway block reads homeData directly, so any exception here, including a null
            // homeData, is caught and only logged. The giveaway views then keep their layout
            // defaults.
            if (!PB_CommonMethods.isBlank(homeData.getIsShowGiveawayCode()) && homeData.getIsShowGiveawayCode().equals("1")) {
                giveawayLayout.setVisibility(View.VISIBLE);
                giveAwayView.setVisibility(View.GONE);
                RecyclerView rvGiveCodes = findViewById(R.id.rvGiveawayCodes);
                if (!PB_CommonMethods.isBlank(homeData.getGiveawayCode())) {
                    giveawayCodeLabel.setText("Apply Giveaway Code");
                    rvGiveCodes.setVisibility(View.VISIBLE);
                    // The codes arrive as one comma-separated string. For example, "AB12,CD34"
                    // yields two chips, and tapping the second one copies "CD34". String.split
                    // drops trailing empty entries, so "AB12," yields only one chip.
                    List<String> items = Arrays.asList(homeData.getGiveawayCode().split(","));
                    rvGiveCodes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    // The click lambda captures this same fixed-size items list, so a tapped
                    // position always indexes the list the adapter was built from.
                    PB_HomeGiveAwayCode_Adapter giveAwayCodeAdapter = new PB_HomeGiveAwayCode_Adapter(items, this, position -> {
                        PB_CommonMethods.copyToClipboard(this, items.get(position));
                        PB_CommonMethods.showToast(this, items.get(position) + getString(R.string.copied_string));
                    });
                    rvGiveCodes.setAdapter(giveAwayCodeAdapter);
                } else {
                    giveawayCodeLabel.setText("Have a Giveaway Code?");
                    rvGiveCodes.setVisibility(View.GONE);
                }
                // The giveaway row opens screen code "27" whether or not any codes were listed.
                giveawayLayout.setOnClickListener(view -> PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, "27", "", "", "", "", ""));
            } else {
                giveawayLayout.setVisibility(View.GONE);
                giveAwayView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Collapse the button above the middle of the content, expand it below
            if (scrollY < (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) / 2) {
                floatingButton.collapse();
            } else {
                floatingButton.setDuration(700L);
                // Typeface resources can only be read this way from API 26, so older devices keep
                // the button's default font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    floatingButton.setTypeface(getResources().getFont(R.font.montserrat_semibold));
                }
                floatingButton.expand();
            }
        });

        // The receiver is created and registered once per instance. It is released in onStop when
        // the activity is finishing, otherwise in onDestroy.
        if (resultReceiver == null) {
            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the two actions added to resultFilter below can reach this receiver, so
                    // action matches one of the branches.
                    String action = intent.getAction();
                    if (action.equals("QUICK_TASK_RESULT")) {
                        String amount = intent.getStringExtra("Amount");
                        String id = intent.getStringExtra("Id");
                        String message = intent.getStringExtra("Message");
                        String isSuccess = intent.getStringExtra("IsSuccess");
                        // A quick-task result with no amount or no id is ignored completely. Such
                        // a result neither removes a task nor resets quickTaskIndex.
                        if (!PB_CommonMethods.isBlank(amount) && !PB_CommonMethods.isBlank(id)) {
                            if (isSuccess.equals("1")) {
                                // A success first removes the task by id and refreshes the wallet
                                // text, then shows a dialog built from the server message or from
                                // the amount.
                                removeQuickTask(id, true);

                                if (!PB_CommonMethods.isBlank(message)) {
                                    if (message.contains("#@#")) {
                                        // Pattern.quote is needed because split takes a regular
                                        // expression. For example, "Points added#@#details" shows
                                        // only "Points added".
                                        message = message.split(Pattern.quote("#@#"))[0];
                                    }
                                    PB_CommonMethods.showSuccessDialog(Buddy_Home_Activity.this, getString(R.string.app_name), message + "", false);
                                } else {
                                    // With no message, credited_points_msg is formatted with the
                                    // raw amount string, for example "25".
                                    PB_CommonMethods.showSuccessDialog(Buddy_Home_Activity.this, getString(R.string.app_name), String.format(getString(R.string.credited_points_msg), amount), false);
                                }
                            } else {
                                // On failure the list is left as it is; removeQuickTask with
                                // isReward false only resets quickTaskIndex to -1.
                                PB_CommonMethods.showToast(context, message);
                                removeQuickTask("", false);
                            }
                        }
                    } else if (action.equals("LEVEL_EARNING_RESULT")) {
                        // Copies the four level fields into a fresh item. updateLevelEarning then
                        // applies only the fields that arrived non-blank and keeps the current
                        // text for the rest.
                        PB_HomeDataListItem levelItem = new PB_HomeDataListItem();
                        String amount = intent.getStringExtra("Amount");
                        String toEarningLevel = intent.getStringExtra("ToEarningLevel");
                        String fromEarningLevel = intent.getStringExtra("FromEarningLevel");
                        String levelEarningPercentage = intent.getStringExtra("LevelEarningPercentage");
                        levelItem.setToEarningLevel(toEarningLevel);
                        levelItem.setFromEarningLevel(fromEarningLevel);
                        levelItem.setLevelEarningPoints(amount);
                        levelItem.setLevelEarningPercentage(levelEarningPercentage);
                        updateLevelEarning(levelItem);
                    }
                }
            };
            // Both actions share one filter, so a single registration covers quick-task and
            // level-earning results.
            resultFilter = new IntentFilter();
            resultFilter.addAction("QUICK_TASK_RESULT");
            resultFilter.addAction("LEVEL_EARNING_RESULT");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From API 26 the receiver is registered as not exported, so broadcasts sent by
                // other apps are not delivered to it.
                registerReceiver(resultReceiver, resultFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, resultFilter);
            }
        }
    }

    /**
     * Updates the level earning section with the given values
     *
     * @param item Level earning data
     */
    public final void updateLevelEarning(PB_HomeDataListItem item) {
        // Each field is applied only when its view exists and the value is non-blank. The empty
        // catch below means a malformed percentage stops the update silently after the text fields
        // have already been set.
        try {
            if (fromLevelText != null && !PB_CommonMethods.isBlank(item.getFromEarningLevel())) {
                fromLevelText.setText(item.getFromEarningLevel());
            }

            if (toLevelText != null && !PB_CommonMethods.isBlank(item.getToEarningLevel())) {
                toLevelText.setText(item.getToEarningLevel());
            }

            if (levelPointsText != null && !PB_CommonMethods.isBlank(item.getLevelEarningPoints())) {
                levelPointsText.setText(item.getLevelEarningPoints());
            }

            // With percentage "40", the filled bar gets weight 40, the empty bar 60, and the
            // progress bar 40. A value of "37.5" gives weights 37.5 and 62.5 but progress 37,
            // because the int cast truncates.
            if (levelProgressBar != null && !PB_CommonMethods.isBlank(item.getLevelEarningPercentage())) {
                levelBarFilled.setLayoutParams(new LinearLayout.LayoutParams(0,
                        getResources().getDimensionPixelSize(R.dimen.dim_1)
                        , Float.parseFloat(String.valueOf(item.getLevelEarningPercentage()))));

                // The remainder goes through Double and then back through String to float, so
                // "37.5" becomes 62.5 as a weight.
                levelBarEmpty.setLayoutParams(new LinearLayout.LayoutParams(0,
                        getResources().getDimensionPixelSize(R.dimen.dim_1),
                        Float.parseFloat(String.valueOf(100 -
                                Double.parseDouble(item.getLevelEarningPercentage())))));
                levelProgressBar.setProgress((int) Float.parseFloat(item.getLevelEarningPercentage()));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes a finished quick task from the list and refreshes the wallet points
     *
     * @param taskId   Task id
     * @param isReward Whether the task was rewarded
     */
    public final void removeQuickTask(String taskId, boolean isReward) {
        // Only rewarded results change the list and the wallet text. Unrewarded ones fall through
        // to the index reset alone.
        if (isReward) {
            try {
                // Only the first task whose id matches is removed. The break stops the loop right
                // after remove, so the shifted indices of later items are never visited.
                for (int i = 0; i < this.quickTaskAdapter.items.size(); i++) {
                    if (quickTaskAdapter.items.get(i).getId().equals(taskId)) {
                        quickTaskAdapter.items.remove(i);
                        quickTaskAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The wallet label is re-read from PB_SharedPrefs rather than adding the broadcast
                // amount, so it shows whatever total was last stored there.
                walletPointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
                // Once the last task is gone, the whole quick-task section, title included, is
                // taken out of inflateContainer.
                if (quickTaskAdapter.items.size() == 0) {
                    inflateContainer.removeView(quickTaskView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always resetting the index keeps onResume from saving the same task again, whether or
        // not it was rewarded.
        quickTaskIndex = -1;
    }


    /**
     * Sends user to the task details screen
     *
     * @param id  Task id
     * @param url Task url
     */
    void startTaskDetail(String id, String url) {
        // Many callers pass an empty id and only a URL. Buddy_Web_Activity then receives "" under
        // ID.
        Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
        intent.putExtra("ID", id);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * Sets up the home screen from the stored home data
     */
    public final void setupHome() {
        // This offerwall event is logged on every setupHome run, before the offerwall is
        // configured.
        PB_CommonMethods.logFeatureEvent(this, "Pubscale_IxvoBex", "Offerwall Opened");

        // Generate a white background bitmap for the offerwall loader
        int width = 600;
        // A 600 by 300 ARGB_8888 bitmap filled with the white colour resource serves as the
        // offerwall loader background; the decoded app logo becomes its foreground.
        int height = 300;
        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawColor(getColor(R.color.white));

        // Load foreground bitmap
        Bitmap foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

        // The offerwall is keyed to the user through the userId string in PB_SharedPrefs and is
        // configured to open without fullscreen mode.
        OfferWallConfig offerWallConfig = new OfferWallConfig.Builder(this, "71040935")
                .setUniqueId(PB_SharedPrefs.getInstance().getString("userId"))
                .setLoaderBackgroundBitmap(backgroundBitmap)
                .setLoaderForegroundBitmap(foregroundBitmap)
                .setFullscreenEnabled(false)
                .build();

        // Both init callbacks are empty, so the home screen carries on the same way whether
        // offerwall initialization succeeds or fails.
        OfferWall.init(offerWallConfig, new OfferWallInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(InitError initError) {
            }
        });

        homeIcon = findViewById(R.id.ivHome);
        referIcon = findViewById(R.id.ivRefer);
        levelEarnIcon = findViewById(R.id.ivLevelEarn);
        offerIcon = findViewById(R.id.ivOffer);

        homeLabel = findViewById(R.id.lblHome);
        levelEarnLabel = findViewById(R.id.lblLevelEarn);
        offerLabel = findViewById(R.id.lblOffer);
        referLabel = findViewById(R.id.lblRefer);

        // The home tab only re-highlights itself, since this activity already is the home screen.
        findViewById(R.id.layoutHome).setOnClickListener(view -> updateFooterIcons());

        // Each of the other footer tabs highlights itself and dims the rest before starting its
        // activity. When the user comes back, onResume calls updateFooterIcons and the home tab is
        // highlighted again.
        findViewById(R.id.layoutLevelEarn).setOnClickListener(view -> {
            try {
                offerIcon.setImageResource(R.drawable.buddy_task_footer);
                offerLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                homeIcon.setImageResource(R.drawable.home_footer);
                homeLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                levelEarnIcon.setImageResource(R.drawable.level_footer_fill);
                levelEarnLabel.setTextColor(getColor(R.color.footer_color));
                referIcon.setImageResource(R.drawable.refer_footer);
                referLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                startActivity(new Intent(this, Buddy_LevelEarning_Activity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The floating button and scanAndPayLayout both lead to openScanAndPay, so the destination
        // screen is set in one place, by homeData.getScanAndPayScreenNo().
        floatingButton.setOnClickListener(view -> openScanAndPay());

        offerLayout = findViewById(R.id.layoutOffer);
        offerLayout.setOnClickListener(view -> {
            try {
                offerIcon.setImageResource(R.drawable.task_footer_fill);
                offerLabel.setTextColor(getColor(R.color.footer_color));
                homeIcon.setImageResource(R.drawable.home_footer);
                homeLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                levelEarnIcon.setImageResource(R.drawable.level_footer);
                levelEarnLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                referIcon.setImageResource(R.drawable.refer_footer);
                referLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                startActivity(new Intent(this, Buddy_TaskList_Activity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        findViewById(R.id.layoutInviteUser).setOnClickListener(view -> {
            try {
                offerIcon.setImageResource(R.drawable.buddy_task_footer);
                offerLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                homeIcon.setImageResource(R.drawable.home_footer);
                homeLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                levelEarnIcon.setImageResource(R.drawable.level_footer);
                levelEarnLabel.setTextColor(getColor(R.color.grey_blue_black_font));
                referIcon.setImageResource(R.drawable.refer_footer_fill);
                referLabel.setTextColor(getColor(R.color.footer_color));
                startActivity(new Intent(this, Buddy_Refer_Activity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        hotOffersLayout = findViewById(R.id.layoutHotOffers);
        // Each feature flag counts as on only when it is exactly "1". A blank value, "0" or any
        // other string hides the feature.
        if (!PB_CommonMethods.isBlank(homeData.getIsShowHotOffers()) && homeData.getIsShowHotOffers().equals("1")) {
            hotOffersLayout.setVisibility(View.VISIBLE);
        } else {
            hotOffersLayout.setVisibility(View.GONE);
        }

        try {
            // The bottom sheet needs both a logged-in user and the server flag. Failures while
            // building it, such as a non-numeric span count, are caught here.
            if (PB_SharedPrefs.getInstance().getBoolean("isLogin") && !PB_CommonMethods.isBlank(homeData.getIsShowHomeBottomSheet())
                    && homeData.getIsShowHomeBottomSheet().equals("1")) {
                showBottomSheet(homeData.getBottomGrid());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The IsScanAndPayShow flag drives two things: this layout here, and the floating
            // button with its bottom spacer in the next block.
            if (!PB_CommonMethods.isBlank(homeData.getIsScanAndPayShow()) && homeData.getIsScanAndPayShow().equalsIgnoreCase("1")) {

                scanAndPayLayout.setVisibility(View.VISIBLE);
            } else {

                scanAndPayLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            homeData.getIsScanAndPayShow();
            if (!PB_CommonMethods.isBlank(homeData.getIsScanAndPayShow()) && homeData.getIsScanAndPayShow().equals("1")) {

                floatingButton.setVisibility(View.VISIBLE);
                bottomExtraView.setVisibility(View.VISIBLE);
            } else {

                floatingButton.setVisibility(View.GONE);
                bottomExtraView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (!PB_CommonMethods.isBlank(homeData.getIsShowTaskFooter()) && homeData.getIsShowTaskFooter().equals("1")) {
                offerLayout.setVisibility(View.VISIBLE);
            } else {
                offerLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The icon URL decides the view. A URL ending in ".json" is loaded as a Lottie
            // animation, and anything else is loaded by Glide into the ImageView at a dim_32
            // square. Both views open the offerwall.
            if (!PB_CommonMethods.isBlank(homeData.getIsshowPlaytimeIcone()) && homeData.getIsshowPlaytimeIcone().equalsIgnoreCase("1")) {
                String url = homeData.getImageAdjoeIcone();
                if (url.endsWith(".json")) {
                    adjoeLottie.setVisibility(View.VISIBLE);
                    adjoeLottie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the offerwall with no login check.
                            PB_CommonMethods.openOfferwall(Buddy_Home_Activity.this);
                        }
                    });
                    PB_CommonMethods.loadLottieFromUrl(adjoeLottie, homeData.getImageAdjoeIcone());
                } else {
                    adjoeIcon.setVisibility(View.VISIBLE);
                    adjoeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PB_CommonMethods.openOfferwall(Buddy_Home_Activity.this);
                        }
                    });
                    int iconSize = getResources().getDimensionPixelSize(R.dimen.dim_32);
                    Glide.with(this).load(homeData.getImageAdjoeIcone()).override(iconSize, iconSize).into(adjoeIcon);
                }
            } else {
                adjoeIcon.setVisibility(View.GONE);
                adjoeLottie.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This flag check is not wrapped in a try, unlike its neighbours, so a null homeData would
        // end setupHome at this point.
        if (!PB_CommonMethods.isBlank(homeData.getIsShowAdjoeLeaderboardIcon()) && homeData.getIsShowAdjoeLeaderboardIcon().equals("1")) {
            adjoeLeaderboardIcon.setVisibility(View.VISIBLE);
        } else {
            adjoeLeaderboardIcon.setVisibility(View.GONE);
        }

        // Called with false, showExitDialog skips both toast branches and lands in its else
        // branch. That builds the exit dialog ahead of time and attaches its listeners without
        // showing it.
        showExitDialog(false);

        try {
            // When there is no home dialog, or it is skipped, proceedAfterDelay is called
            // directly. When it is shown, the call moves into its dismiss listener, so the push
            // prompt waits until the popup closes.
            if (homeData.getHomeDialog() == null) {
                proceedAfterDelay();
            } else {
                homeData.getHomeDialog().getIsShowEverytime();
                // The dialog is skipped only when all three hold: a date was stored for this
                // dialog id, IsShowEverytime is not "1", and that stored date is today. For
                // example, a dialog stored today with IsShowEverytime "0" is skipped, while the
                // same dialog with "1" shows again.
                if (PB_SharedPrefs.getInstance().getString("homeDialogShownDate" + homeData.getHomeDialog().getId()).length() != 0
                        && (PB_CommonMethods.isBlank(homeData.getHomeDialog().getIsShowEverytime()) || !homeData.getHomeDialog().getIsShowEverytime().equals("1"))
                        && PB_SharedPrefs.getInstance().getString("homeDialogShownDate" + homeData.getHomeDialog().getId()).equals(PB_CommonMethods.getTodayDate())) {
                    // Already shown today
                    proceedAfterDelay();
                } else {
                    // The labeled block lets the package checks jump past the dialog-building
                    // code, after they have already called proceedAfterDelay.
                    showHomeDialog:
                    {
                        if (!PB_CommonMethods.isBlank(homeData.getHomeDialog().getPackagename())) {
                            if (PB_CommonMethods.isBlank(homeData.getHomeDialog().getPackagename())) {
                                proceedAfterDelay();
                                break showHomeDialog;
                            }
                            String packagename = homeData.getHomeDialog().getPackagename();
                            boolean isInstalled = false;
                            PackageManager packageManager = getPackageManager();
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, so reaching the next line means the promoted app is on
                                // the device.
                                packageManager.getPackageInfo(packagename, 0);
                                isInstalled = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Promoted app is already installed
                            if (isInstalled) {
                                proceedAfterDelay();
                                break showHomeDialog;
                            }
                        }
                        homeData.getHomeDialog().getPackagename();
                        // Today's date is stored under a key that includes the dialog id before
                        // the dialog is shown, so a second setupHome on the same day skips it. A
                        // dialog with a new id starts fresh.
                        PB_SharedPrefs.getInstance().setString("homeDialogShownDate" + homeData.getHomeDialog().getId(), PB_CommonMethods.getTodayDate());
                        Dialog popupDialog = new Dialog(this, android.R.style.Theme_Light);
                        popupDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        popupDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        popupDialog.setContentView(R.layout.dialog_homepopup);

                        Button btnSubmit = popupDialog.findViewById(R.id.btnSubmit);
                        TextView txtTitle = popupDialog.findViewById(R.id.txtTitle);
                        TextView btnCancel = popupDialog.findViewById(R.id.btnCancel);
                        ProgressBar probrBanner = popupDialog.findViewById(R.id.probrBanner);
                        ImageView imgBanner = popupDialog.findViewById(R.id.imgBanner);

                        txtTitle.setText(homeData.getHomeDialog().getTitle());
                        TextView txtMessage = popupDialog.findViewById(R.id.txtMessage);
                        RelativeLayout relPopup = popupDialog.findViewById(R.id.relPopup);
                        LottieAnimationView ivLottieView = popupDialog.findViewById(R.id.ivLottieView);

                        txtMessage.setText(homeData.getHomeDialog().getDescription());
                        // IsForce "1" hides the cancel button. Any other value, or a blank one,
                        // lets the user close the popup.
                        if (PB_CommonMethods.isBlank(homeData.getHomeDialog().getIsForce()) || !homeData.getHomeDialog().getIsForce().equals("1")) {
                            btnCancel.setVisibility(View.VISIBLE);
                        } else {
                            btnCancel.setVisibility(View.GONE);
                        }
                        if (!PB_CommonMethods.isBlank(homeData.getHomeDialog().getBtnName())) {
                            btnSubmit.setText(homeData.getHomeDialog().getBtnName());
                        }
                        if (!PB_CommonMethods.isBlank(homeData.getHomeDialog().getImage())) {
                            // An image URL that contains "json" anywhere plays as a looping Lottie
                            // animation in place of the banner. Other URLs go through Glide with
                            // full disk caching.
                            if (homeData.getHomeDialog().getImage().contains("json")) {
                                probrBanner.setVisibility(View.GONE);
                                imgBanner.setVisibility(View.GONE);
                                ivLottieView.setVisibility(View.VISIBLE);
                                PB_CommonMethods.loadLottieFromUrl(ivLottieView, homeData.getHomeDialog().getImage());
                                ivLottieView.setRepeatCount(LottieDrawable.INFINITE);
                            } else {
                                imgBanner.setVisibility(View.VISIBLE);
                                ivLottieView.setVisibility(View.GONE);
                                Glide.with(this).load(homeData.getHomeDialog().getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The spinner is hidden only on success. Returning false
                                        // lets Glide go on to set the drawable itself, and on a
                                        // failed load the spinner stays visible.
                                        probrBanner.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }


                                }).into(imgBanner);
                            }
                        } else {
                            imgBanner.setVisibility(View.GONE);
                            probrBanner.setVisibility(View.GONE);
                        }
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                popupDialog.dismiss();

                            }
                        });
                        relPopup.setOnClickListener(new HomeClickListener(Buddy_Home_Activity.this, 0));

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The submit button acts only when the dialog URL is non-blank;
                                // with a blank URL it neither navigates nor dismisses. Type "1"
                                // passes the URL as both ID and URL, any other type passes an
                                // empty ID, and both open Buddy_Web_Activity.
                                if (!PB_CommonMethods.isBlank(homeData.getHomeDialog().getUrl())) {
                                    // Type "1" builds the web intent inline with the URL under
                                    // both keys.
                                    if (homeData.getHomeDialog().getType().equals("1")) {
                                        Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                                        intent.putExtra("ID", homeData.getHomeDialog().getUrl());
                                        intent.putExtra("URL", homeData.getHomeDialog().getUrl());
                                        startActivity(intent);
                                    } else {
                                        startTaskDetail("", homeData.getHomeDialog().getUrl());
                                    }
                                    popupDialog.dismiss();

                                }
                            }
                        });
                        // Every way the popup closes (cancel, submit or the back key) ends here,
                        // so the push-notification prompt is scheduled after any close.
                        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                proceedAfterDelay();
                            }
                        });
                        popupDialog.show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        // The wallet label is filled from the locally stored earned points as soon as the sections
        // are set up. onResume refreshes it again each time the screen returns.
        walletPointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        profileLottie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, "10", "", "", "", "", "");
            }
        });

        // Unlike the fixed-code buttons, hot offers takes its screen number from homeData and
        // passes null rather than "" as the last argument.
        hotOffersLayout.setOnClickListener(view -> PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, homeData.getHotOffersScreenNo(), "", "", "", "", null));

        scanAndPayLayout.setOnClickListener(view -> openScanAndPay());

        // The update check compares version strings exactly. Any difference shows the update
        // dialog, whether the server version is higher or lower, and "1.2" versus "1.2.0" counts
        // as different.
        if (!versionChecked) {
            versionChecked = true;
            if (homeData.getAppVersion() != null) {
                try {
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    if (!homeData.getAppVersion().equals(version)) {
                        PB_CommonMethods.showUpdateDialog(this, homeData.getIsForceUpdate(), homeData.getAppUrl(), homeData.getUpdateMessage());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Slider items are copied into the pager, and the click handler reads
            // homeData.getHomeSlider() at the same position, so both lists must keep the same
            // order. Type "1" passes the id and URL; other types pass only the URL.
            // Type "3" instead navigates by its screen code, as the section items do.
            if (homeData.getHomeSlider() != null && homeData.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing before addAll keeps a second setupHome run from doubling the slides.
                sliderPager.items.clear();
                sliderPager.items.addAll(homeData.getHomeSlider());
                sliderPager.refresh();
                sliderPager.setOnItemClickListener(new PB_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        PB_HomeSliderItem sliderItem = homeData.getHomeSlider().get(position);
                        if (sliderItem.getType().equals("1")) {
                            Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                            intent.putExtra("ID", sliderItem.getId());
                            intent.putExtra("URL", sliderItem.getUrl());
                            startActivity(intent);
                        } else if (sliderItem.getType().equals("3")) {
                            PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, sliderItem.getScreenNo(), sliderItem.getTitle(), sliderItem.getUrl(), sliderItem.getId(), null, sliderItem.getImage());
                        } else {
                            startTaskDetail("", sliderItem.getUrl());
                        }
                    }
                });
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!PB_CommonMethods.isBlank(homeData.getHomeNote())) {
                // The note is HTML from the home response. It is loaded with a null base URL and
                // with JavaScript enabled.
                WebView webView = findViewById(R.id.webNote);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, homeData.getHomeNote(), "text/html", "UTF-8", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (inflateContainer != null) {
            // Removing the old views first means a repeated setupHome rebuilds the sections
            // instead of appending duplicates.
            inflateContainer.removeAllViews();
        }
        inflateContainer.setVisibility(View.VISIBLE);
        try {
            if (homeData.getHomeDataList() != null && homeData.getHomeDataList().size() > 0) {
                for (int i = 0; i < homeData.getHomeDataList().size(); i++) {
                    // Each section has its own try, so one malformed entry, for example an unknown
                    // colour, skips only that section and the rest still render in order.
                    try {
                        addHomeSection(homeData.getHomeDataList().get(i).getType(), homeData.getHomeDataList().get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (PB_SharedPrefs.getInstance().getBoolean("isFromNotification")) {

                // The flag is cleared before the stored notification is parsed, so the navigation
                // is tried once even if parsing or navigating throws.
                PB_SharedPrefs.getInstance().setBoolean("isFromNotification", false);
                PB_PushNotificationModel pushNotificationModel = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("notificationData"), PB_PushNotificationModel.class);
                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, pushNotificationModel.getScreenNo(), pushNotificationModel.getTitle(), pushNotificationModel.getUrl(), pushNotificationModel.getId(), pushNotificationModel.getTaskId(), pushNotificationModel.getImage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        homeData.getIsWelcomeDialog();
        PB_SharedPrefs.getInstance().getBoolean("IS_WELCOME_POPUP_SHOWN");
        // The welcome popup needs the server flag "1" and the IS_WELCOME_POPUP_SHOWN preference to
        // be false. The preference is set only after the popup has actually been shown.
        if (!PB_CommonMethods.isBlank(homeData.getIsWelcomeDialog()) && homeData.getIsWelcomeDialog().equals("1")) {
            if (!PrefsHelper.readBoolean("IS_WELCOME_POPUP_SHOWN")) {
                PB_CommonMethods.logFeatureEvent(this, "Sign_up_IxvoBex", "Sign up");
                String welcomePoints = homeData.getWelcomePoint();
                Dialog welcomePopup = new Dialog(this);
                welcomePopup.getWindow().setBackgroundDrawableResource(R.color.transparent);
                welcomePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                welcomePopup.setCancelable(false);
                welcomePopup.setCanceledOnTouchOutside(false);
                welcomePopup.setContentView(R.layout.popup_welcome_bonus);
                welcomePopup.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView welcomePointsLabel = welcomePopup.findViewById(R.id.tvPoints);
                LottieAnimationView welcomeLottie = welcomePopup.findViewById(R.id.animation_view);
                welcomeLottie.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {

                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        try {
                            // nextInt(21) returns 0 to 20, so the multiplier is 3.0 to 5.0 in
                            // steps of 0.1. For example, a draw of 7 gives (7 + 30) / 10 = 3.7.
                            float multiplier = (float) (new Random().nextInt(21) + 30) / 10;
                            SpannableString spannableString = new SpannableString(getString(R.string.ic_rupee) + welcomePoints);
                            // The span starts at index 1, after the single currency character from
                            // ic_rupee, and covers only the points. For "50" it spans indices 1 to
                            // 3, so the symbol keeps normal size and the digits are enlarged.
                            spannableString.setSpan(new RelativeSizeSpan(multiplier), 1, welcomePoints.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            welcomePointsLabel.setText(spannableString);
                            welcomeLottie.setComposition(composition);
                            welcomeLottie.playAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The animation is not set directly. setComposition in the loaded listener above
                // applies it, after the points label has been formatted.
                PB_CommonMethods.loadLottieFromUrl(welcomeLottie, homeData.getCelebrationLottieUrl());
                TextView welcomeSubLabel = welcomePopup.findViewById(R.id.lblPoints);
                try {
                    // "0" or "1" reads "Point", larger numbers read "Points", and a value that
                    // does not parse falls back to "Points".
                    welcomeSubLabel.setText(Integer.parseInt(welcomePoints) <= 1 ? "Point" : "Points");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    welcomeSubLabel.setText("Points");
                }

                AppCompatButton welcomeCTA = welcomePopup.findViewById(R.id.btnOk);
                welcomeCTA.setText("Ok");
                welcomeCTA.setOnClickListener(new DismissDialogListener(welcomePopup));
                // The guard avoids showing a dialog on a finishing activity. The 500 ms delayed
                // replay restarts the celebration once the popup window is on screen.
                if (!isFinishing() && !welcomePopup.isShowing()) {
                    welcomePopup.show();

                    new Handler().postDelayed(() -> welcomeLottie.playAnimation(), 500);
                    PB_SharedPrefs.getInstance().setBoolean("IS_WELCOME_POPUP_SHOWN", true);
                }
            }
        }
    }


    /**
     * Shows the bottom sheet dialog with the given grid items
     *
     * @param gridItems Bottom sheet grid items
     */
    public final void showBottomSheet(List<PB_BottomGrid> gridItems) {
        // The sheet is a plain Dialog pinned to the bottom. Its width, background, animation and
        // gravity are applied after show(), once the window exists.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_bottom_sheet_layout);
        TextView title = dialog.findViewById(R.id.homeBottomTitle);
        TextView desc = dialog.findViewById(R.id.homeBottomDesc);
        ImageView close = dialog.findViewById(R.id.homeBottomClose);
        RecyclerView recyclerView = dialog.findViewById(R.id.rvHomeBottomList);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The title and description come from homeData, not from the gridItems argument.
        title.setText(homeData.getBottomGridTitle());
        desc.setText(homeData.getBottomGridDesc());
        PB_HomeBottomSheet bottomSheetAdapter = new PB_HomeBottomSheet(this, gridItems, index -> {
            // Tapping a "hot_offer" tile only dismisses the sheet. Every other tile navigates by
            // its screen number and then dismisses.
            if (!gridItems.get(index).getType().equals("hot_offer")) {
                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, gridItems.get(index).getScreenNo(), "", "", "", "", "");
            }
            dialog.dismiss();
        });
        recyclerView.setAdapter(bottomSheetAdapter);
        // The column count is parsed from BottomGridSpan. A non-numeric value throws here, and the
        // caller in setupHome catches it.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), Integer.parseInt(homeData.getBottomGridSpan())));
        close.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * new Handler() binds to the calling thread's Looper, which is the main thread for the calls
     * in this class. Each call posts its own prompt 2000 ms later, so two calls prompt twice.
     */
    public static void proceedAfterDelay() {
        new Handler().postDelayed(() -> OneSignal.promptForPushNotifications(), 2000);
    }

    /**
     * Inflates home UI according to the given type
     *
     * @param type Section type
     * @param item Section details data object
     */
    public final void addHomeSection(String type, PB_HomeDataListItem item) {
        // A type that matches no case adds nothing. Switching on a null String throws
        // NullPointerException, which setupHome's per-section catch absorbs.
        switch (type) {
            case "singleslider":
                RecyclerView sliderList;
                TextView sliderTitle;
                // The vertical list sections are added only when they have data. horizontaltask
                // below is the one section inflated even when its data is null or empty.
                if (item.getData() != null && item.getData().size() > 0) {
                    View view = getLayoutInflater().inflate(R.layout.buddy_inflate_home_general_layout, inflateContainer, false);
                    sliderList = view.findViewById(R.id.rvIconlist);
                    sliderTitle = view.findViewById(R.id.txtTitleHeader);
                    if (item.getTitle() == null || item.getTitle().isEmpty()) {
                        sliderTitle.setVisibility(View.GONE);
                    } else {
                        sliderTitle.setVisibility(View.VISIBLE);
                        sliderTitle.setText(item.getTitle());
                    }

                    PB_HomeSingleSlider_Adapter singleSliderAdapter = new PB_HomeSingleSlider_Adapter(this, item.getData(), new PB_HomeSingleSlider_Adapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // Routing within each data item: "1" opens Buddy_Web_Activity with
                            // task id and URL, "2" goes through startTaskDetail, which builds the
                            // same intent, and "3" navigates by screen number. Any other type does
                            // nothing on tap.
                            String type = item.getData().get(position).getType();
                            if (type.equals("1")) {
                                Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                                intent.putExtra("ID", item.getData().get(position).getTaskId());
                                intent.putExtra("URL", item.getData().get(position).getTaskUrl());
                                startActivity(intent);
                            } else if (type.equals("2")) {
                                startTaskDetail(item.getData().get(position).getTaskId(), item.getData().get(position).getTaskUrl());
                            } else if (type.equals("3")) {
                                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getTaskUrl(), item.getData().get(position).getTaskId(), item.getData().get(position).getBannerId(), item.getData().get(position).getImage());
                            }
                        }
                    });

                    sliderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    sliderList.setAdapter(singleSliderAdapter);
                    inflateContainer.addView(view);
                }
                break;

            case "horizontaltask":
                RecyclerView horizontalList;
                TextView horizontalTitle;
                View view = getLayoutInflater().inflate(R.layout.buddy_inflate_home_general_layout1, inflateContainer, false);
                horizontalList = view.findViewById(R.id.rvIconlist);
                horizontalTitle = view.findViewById(R.id.txtTitleHeader);
                if (item.getTitle() == null || item.getTitle().isEmpty()) {
                    horizontalTitle.setVisibility(View.GONE);
                } else {
                    horizontalTitle.setVisibility(View.VISIBLE);
                    horizontalTitle.setText(item.getTitle());
                }

                horizontalList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                // Same three-way routing as the single slider; items of other types ignore taps.
                horizontalList.setAdapter(new PB_HomeHorizontalTask_Adapter(this, item.getData(), new PB_HomeHorizontalTask_Adapter.ClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        String type = item.getData().get(position).getType();
                        if (type.equals("1")) {
                            Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                            intent.putExtra("ID", item.getData().get(position).getTaskId());
                            intent.putExtra("URL", item.getData().get(position).getTaskUrl());
                            startActivity(intent);
                        } else if (type.equals("2")) {
                            startTaskDetail(item.getData().get(position).getTaskId(), item.getData().get(position).getTaskUrl());
                        } else if (type.equals("3")) {
                            PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getTaskUrl(), item.getData().get(position).getTaskId(), item.getData().get(position).getBannerId(), item.getData().get(position).getImage());
                        }
                    }
                }));
                inflateContainer.addView(view);
                break;
            case "taskList":
                RecyclerView taskList;
                TextView taskListTitle;
                if (item.getData() != null && item.getData().size() > 0) {
                    View view1 = getLayoutInflater().inflate(R.layout.buddy_inflate_home_general_layout, inflateContainer, false);
                    taskList = view1.findViewById(R.id.rvIconlist);
                    taskListTitle = view1.findViewById(R.id.txtTitleHeader);
                    if (item.getTitle() == null || item.getTitle().isEmpty()) {
                        taskListTitle.setVisibility(View.GONE);
                    } else {
                        taskListTitle.setVisibility(View.VISIBLE);
                        taskListTitle.setText(item.getTitle());
                    }

                    // This adapter takes its list before the context, unlike the slider adapters,
                    // but it routes clicks in the same way.
                    PB_HomeTaskOfferList_Adapter taskListAdapter = new PB_HomeTaskOfferList_Adapter(item.getData(), this, new PB_HomeTaskOfferList_Adapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            String type = item.getData().get(position).getType();
                            if (type.equals("1")) {
                                Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                                intent.putExtra("ID", item.getData().get(position).getTaskId());
                                intent.putExtra("URL", item.getData().get(position).getTaskUrl());
                                startActivity(intent);
                            } else if (type.equals("2")) {
                                startTaskDetail(item.getData().get(position).getTaskId(), item.getData().get(position).getTaskUrl());
                            } else if (type.equals("3")) {
                                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getTaskUrl(), item.getData().get(position).getTaskId(), item.getData().get(position).getBannerId(), item.getData().get(position).getImage());
                            }
                        }
                    });
                    taskList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    taskList.setAdapter(taskListAdapter);
                    inflateContainer.addView(view1);
                }
                break;
            case "grid":
                item.getGridData().size();
                if (item.getGridData() != null && item.getGridData().size() > 0) {
                    View view2 = getLayoutInflater().inflate(R.layout.inflate_home_grid, inflateContainer, false);
                    RecyclerView homeGridRecyclerView = view2.findViewById(R.id.rvIconlist);
                    TextView gridTitle = view2.findViewById(R.id.txtTitleHeader);
                    if (item.getTitle() == null || item.getTitle().isEmpty()) {
                        gridTitle.setVisibility(View.GONE);
                    } else {
                        gridTitle.setVisibility(View.VISIBLE);
                        gridTitle.setText(item.getTitle());
                    }

                    PB_EarnGrid_Adapter homeEarnGridAdapter = new PB_EarnGrid_Adapter(this, item.getGridData(), new PB_EarnGrid_Adapter.ClickListener() {

                        @Override
                        public void onItemClick(int position) {

                            // Grid tiles route by viewType. "1" navigates by screen_no, passing
                            // position and the playtime URL as extra arguments. "2" opens the URL
                            // with an empty id, and any other value opens Buddy_Web_Activity with
                            // the tile's own id and URL.
                            if (item.getGridData().get(position).getViewType().equals("1")) {
                                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, item.getGridData().get(position).getScreen_no(), "", "", "", item.getGridData().get(position).getPosition(), item.getGridData().get(position).getPlaytimeURL());
                            } else if (item.getGridData().get(position).getViewType().equals("2")) {
                                startTaskDetail("", item.getGridData().get(position).getUrl());
                            } else {
                                Intent intent = new Intent(Buddy_Home_Activity.this, Buddy_Web_Activity.class);
                                intent.putExtra("ID", item.getGridData().get(position).getId());
                                intent.putExtra("URL", item.getGridData().get(position).getUrl());
                                startActivity(intent);
                            }
                        }
                    });

                    // Without a column count the grid uses 2 columns; "3" gives 3. A non-numeric
                    // count throws and drops this section.
                    GridLayoutManager homeLayoutManager = item.getColumnCount() != null ? new GridLayoutManager(this, Integer.parseInt(item.getColumnCount())) : new GridLayoutManager(this, 2);

                    homeGridRecyclerView.setLayoutManager(homeLayoutManager);
                    homeGridRecyclerView.setAdapter(homeEarnGridAdapter);
                    inflateContainer.addView(view2);
                }

                break;
            case "earnOffer":
                if (item.getData() != null && item.getData().size() > 0) {
                    View view3 = getLayoutInflater().inflate(R.layout.earn_inflate_home_offer, inflateContainer, false);
                    RecyclerView earnOfferRV = view3.findViewById(R.id.rvIconlist);
                    TextView earnOfferTitle = view3.findViewById(R.id.txtTitleHeader);
                    if (item.getTitle() == null || item.getTitle().isEmpty()) {
                        earnOfferTitle.setVisibility(View.GONE);
                    } else {
                        earnOfferTitle.setVisibility(View.VISIBLE);
                        earnOfferTitle.setText(item.getTitle());
                    }
                    PB_HomeOffer_Adapter earnOfferAdapter = new PB_HomeOffer_Adapter(this, item.getData(), new PB_HomeOffer_Adapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // Every earn offer opens its task URL with an empty id, whatever its
                            // type.
                            startTaskDetail("", item.getData().get(position).getTaskUrl());
                        }
                    });

                    // Both branches differ only in the span count: the parsed ColumnCount, or 2
                    // when it is null.
                    if (item.getColumnCount() != null) {
                        earnOfferRV.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(item.getColumnCount())));
                        earnOfferRV.setAdapter(earnOfferAdapter);
                        inflateContainer.addView(view3);
                    } else {
                        earnOfferRV.setLayoutManager(new GridLayoutManager(this, 2));
                        earnOfferRV.setAdapter(earnOfferAdapter);
                        inflateContainer.addView(view3);
                    }
                }

                break;
            case "level_earning":
                View levelEarningView = getLayoutInflater().inflate(R.layout.buddy_inflate_level_earning, inflateContainer, false);
                RelativeLayout levelEarningLayout = levelEarningView.findViewById(R.id.layoutContent);
                LinearLayout layoutLevelEarnLabel = levelEarningView.findViewById(R.id.livelabel);
                GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.rectangle_white);
                // mutate() gives this drawable its own state, so the stroke and colour set below
                // do not change other views that use rectangle_white. Color.parseColor throws on a
                // malformed colour, which ends this section before it is added.
                gradientDrawable.mutate();
                gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.dim_1_5), Color.parseColor(item.getIconBGColor()));
                gradientDrawable.setColor(Color.parseColor(item.getBgColor()));
                levelEarningLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole card opens screen code "11" with the item's task form and task
                        // id, as the pubscaleoffers section does.
                        PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, "11", item.getTaskForm(), item.getTaskId(), "", "", "");
                    }
                });

                TextView levelEarnTitle = levelEarningView.findViewById(R.id.lblTitle);
                if (item.getTitle() == null || item.getTitle().isEmpty()) {
                    levelEarnTitle.setVisibility(View.GONE);
                } else {
                    levelEarnTitle.setVisibility(View.VISIBLE);
                    levelEarnTitle.setText(item.getTitle());
                }

                TextView levelEarnSub = levelEarningView.findViewById(R.id.lblSubTitle);
                if (item.getSubTitle() == null || item.getSubTitle().isEmpty()) {
                    levelEarnSub.setVisibility(View.GONE);
                } else {
                    levelEarnSub.setVisibility(View.VISIBLE);
                    levelEarnSub.setText(item.getSubTitle());
                }

                TextView levelEarnLabelTV = levelEarningView.findViewById(R.id.tvLabel);
                if (item.getLabel() == null || item.getLabel().isEmpty()) {
                    layoutLevelEarnLabel.setVisibility(View.GONE);
                } else {
                    layoutLevelEarnLabel.setVisibility(View.VISIBLE);
                    levelEarnLabelTV.setText(item.getLabel());
                }
                try {
                    // The bars and the progress bar are stored in fields so updateLevelEarning can
                    // move them later. With several level_earning sections, the fields end up
                    // pointing at the last one.
                    levelBarFilled = levelEarningView.findViewById(R.id.view1);
                    levelBarEmpty = levelEarningView.findViewById(R.id.view2);
                    levelBarFilled.setLayoutParams(new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_1), Float.parseFloat(String.valueOf(item.getLevelEarningPercentage()))));
                    levelBarEmpty.setLayoutParams(new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_1), Float.parseFloat(String.valueOf(100 - Double.parseDouble(item.getLevelEarningPercentage())))));
                    levelProgressBar = levelEarningView.findViewById(R.id.progressBar);
                    // Max 100 makes the percentage map directly onto progress. For example, "62.9"
                    // shows as 62.
                    levelProgressBar.setMax(100);
                    levelProgressBar.setProgress((int) Float.parseFloat(item.getLevelEarningPercentage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text views are assigned outside the try, so they exist for
                // updateLevelEarning even when the percentage failed to parse.
                fromLevelText = levelEarningView.findViewById(R.id.tvLevel1);
                fromLevelText.setText(item.getFromEarningLevel());
                toLevelText = levelEarningView.findViewById(R.id.tvLevel2);
                toLevelText.setText(item.getToEarningLevel());
                levelPointsText = levelEarningView.findViewById(R.id.tvPoints);
                levelPointsText.setText(item.getLevelEarningPoints());
                ImageView ivRefresh = levelEarningView.findViewById(R.id.ivRefresh);
                ivRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The refresh icon starts PB_GetSingleLeveEarning_Async for the item's
                        // current level id. updateLevelEarning is the method that writes new level
                        // values into these views.
                        new PB_GetSingleLeveEarning_Async(Buddy_Home_Activity.this, item.getCurrentLevelId());
                    }
                });
                inflateContainer.addView(levelEarningView);
                break;
            case "Quicktask":
                RecyclerView quickTaskList;
                TextView quickTaskTitle;
                if (item.getData() != null && item.getData().size() > 0) {
                    // quickTaskView is kept in a field so removeQuickTask can take this exact view
                    // out of inflateContainer later.
                    quickTaskView = getLayoutInflater().inflate(R.layout.buddy_inflate_quick_tasks, inflateContainer, false);
                    quickTaskList = quickTaskView.findViewById(R.id.rvData);
                    quickTaskTitle = quickTaskView.findViewById(R.id.txtTitleHeader);
                    if (item.getTitle() == null || item.getTitle().isEmpty()) {
                        quickTaskTitle.setVisibility(View.GONE);
                    } else {
                        quickTaskTitle.setVisibility(View.VISIBLE);
                        quickTaskTitle.setText(item.getTitle());
                    }
                    quickTaskAdapter = new PB_QuickTask_Adapter(item.getData(), this, new PB_QuickTask_Adapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Users who are not logged in get the login dialog. No index is
                            // recorded and no timer starts.
                            if (!PrefsHelper.readBoolean("isLogin")) {
                                PB_CommonMethods.showLoginDialog(Buddy_Home_Activity.this);
                                return;
                            }
                            quickTaskIndex = position;
                            startTaskDetail("", item.getData().get(position).getTaskUrl());
                            // The old timer is cancelled first so that only one countdown runs at
                            // a time. The task counts as rewarded only once its delay (seconds)
                            // has fully run.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The delay is in seconds, multiplied as a long. For example, "30"
                            // gives a 30000 ms countdown with one-second ticks that do nothing. A
                            // non-numeric delay throws here, after startTaskDetail has already
                            // opened the task.
                            countDownTimer = new CountDownTimer(Integer.parseInt(item.getData().get(position).getDelay()) * 1000L, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The reward flag becomes true only at the end of the full
                                    // delay. A user who returns early finds it still false, so
                                    // onResume saves nothing.
                                    quickTaskRewarded = true;
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            };
                            // Completion is recorded at click time. onResume then clears it on the
                            // next return, so a countdown that finishes after that return no
                            // longer leads to a save.
                            quickTaskCompleted = true;
                            countDownTimer.start();
                        }
                    });
                    quickTaskList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    quickTaskList.setAdapter(quickTaskAdapter);
                    inflateContainer.addView(quickTaskView);
                }
                break;
            case "pubscaleoffers":
                ImageView milestoneIcon;
                LottieAnimationView milestoneLottie;
                LinearLayout llMilestone;
                View view4 = getLayoutInflater().inflate(R.layout.inflate_home_milestone_layout, inflateContainer, false);
                milestoneIcon = view4.findViewById(R.id.ivIcon);
                milestoneLottie = view4.findViewById(R.id.ivLottieView);
                llMilestone = view4.findViewById(R.id.llMilestone);
                // The icon URL decides the view, as elsewhere. URLs containing ".json" loop as
                // Lottie, and others are loaded by Glide using the icon view's current width and
                // height.
                if (item.getIcon().contains(".json")) {
                    milestoneIcon.setVisibility(View.GONE);
                    milestoneLottie.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(milestoneLottie, item.getIcon());
                    milestoneLottie.setRepeatCount(LottieDrawable.INFINITE);
                } else {
                    milestoneIcon.setVisibility(View.VISIBLE);
                    milestoneLottie.setVisibility(View.GONE);
                    Glide.with(this).load(item.getIcon()).override(milestoneIcon.getWidth(), milestoneIcon.getHeight()).into(milestoneIcon);
                }
                inflateContainer.addView(view4);
                // The listener is attached after the view has been added. It opens screen code
                // "11" with the task form and task id.
                llMilestone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, "11", item.getTaskForm(), item.getTaskId(), "", "", "");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This releases the receiver only if onStop has not already done so, that is, when the
        // activity was destroyed without isFinishing() being true at stop.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        try {
            PB_ApplicationController controller = PB_ApplicationController.instance;
        } catch (Exception e) {
            PB_ApplicationController controller = PB_ApplicationController.instance;
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All-files access can only be checked on API 30 and later. A grant opens scan-and-pay
        // directly, and a refusal shows a toast.
        if (requestCode == REQUEST_CODE_ALL_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openScanAndPay();
            } else {
                PB_CommonMethods.showToast(this, "Allow camera permission!");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // A second press while armed leads to the exit. With ads enabled and a non-null
            // IsBackAdsInterstitial, "1" and "2" both show the thank-you dialog with its
            // auto-exit, and any other value logs and exits at once. For example, with flag "1"
            // the first press shows the tap-to-exit toast, and a second press within 2000 ms opens
            // showExitAfterInterstitial.
            if (exitPrompted) {
                if (PB_CommonMethods.isAppLovinAdEnabled() && homeData.getIsBackAdsInterstitial() != null) {
                    if (homeData.getIsBackAdsInterstitial().equals("1")) {
                        showExitAfterInterstitial();
                    } else if (homeData.getIsBackAdsInterstitial().equals("2")) {
                        showExitAfterInterstitial();
                    } else {
                        PB_CommonMethods.logFeatureEvent(this, "Home_IxvoBex", "Interstitial Ad Not Loaded -> Exit");
                        exitApp();
                    }
                } else {
                    PB_CommonMethods.logFeatureEvent(this, "Home_IxvoBex", "Not Show Ad -> Exit");
                    exitApp();
                }
            } else {
                // An unarmed press either shows the toast and arms the window, or shows the
                // prebuilt exit dialog, depending on the flags checked in showExitDialog.
                showExitDialog(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showExitDialog(boolean show) {
        try {
            // The first press only shows a toast and opens a 2000 ms window in two cases: show is
            // true, ads are enabled and IsBackAdsInterstitial is not "0"; or show is true and no
            // ExitDialog is configured. A second press inside that window exits. After it, the
            // next press starts over.
            if (show && PB_CommonMethods.isAppLovinAdEnabled() && homeData.getIsBackAdsInterstitial() != null && !homeData.getIsBackAdsInterstitial().equals("0")) {
                // Arming and disarming run on the main looper. A press after the 2000 ms runnable
                // has cleared exitPrompted is treated as a first press again.
                try {
                    exitPrompted = true;
                    PB_CommonMethods.showToast(this, getString(R.string.tap_to_exit));
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            exitPrompted = false;
                        }
                    }, 2000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (show && homeData.getExitDialog() == null) {
                try {
                    exitPrompted = true;
                    PB_CommonMethods.showToast(this, getString(R.string.tap_to_exit));
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            exitPrompted = false;
                        }
                    }, 2000);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            } else {
                // Otherwise the exit dialog is built once and reused. Later calls only re-attach
                // the listeners, and they show the dialog only when show is true.
                if (exitDialog == null) {
                    // The dialog is full screen on a translucent black background and cannot be
                    // cancelled, so back presses reach the key listener below instead of closing
                    // it.
                    exitDialog = new Dialog(this, android.R.style.Theme_Light);
                    exitDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    exitDialog.setContentView(R.layout.buddy_dialog_app_exit);
                    exitDialog.setCancelable(false);
                    LinearLayout layoutParent = exitDialog.findViewById(R.id.layoutParent);
                    adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);
                    TextView tvTapAgainToExit = exitDialog.findViewById(R.id.tvTapAgainToExit);
                    // With no ExitDialog configured the ad area stays hidden. That case is only
                    // reached with show false, from setupHome.
                    if (homeData.getExitDialog() == null) {
                        adPlaceholder.setVisibility(View.GONE);
                    } else {
                        adPlaceholder.setVisibility(View.VISIBLE);
                        // The custom ad layout is inflated with no parent and then added to
                        // adPlaceholder, after removeAllViews clears any earlier content.
                        View inflate = getLayoutInflater().inflate(R.layout.ad_exit_dialog_custom_ad, null);
                        ImageView adMedia = inflate.findViewById(R.id.ad_media);
                        LottieAnimationView lottieAnimationView = exitDialog.findViewById(R.id.ivLottieView);
                        if (!PB_CommonMethods.isBlank(homeData.getExitDialog().getImage())) {
                            // An image URL containing "json" plays as a looping Lottie animation
                            // in the dialog itself. Otherwise Glide loads it into the ad media
                            // view. Either one navigates with the ExitDialog's screen number,
                            // title and URL when tapped.
                            if (homeData.getExitDialog().getImage().contains("json")) {
                                adMedia.setVisibility(View.GONE);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                PB_CommonMethods.loadLottieFromUrl(lottieAnimationView, homeData.getExitDialog().getImage());
                                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                                lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, homeData.getExitDialog().getScreenNo(), homeData.getExitDialog().getTitle(), homeData.getExitDialog().getUrl(), "", "", "");
                                    }
                                });
                            } else {
                                Glide.with(this).load(homeData.getExitDialog().getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(adMedia);
                                adMedia.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, homeData.getExitDialog().getScreenNo(), homeData.getExitDialog().getTitle(), homeData.getExitDialog().getUrl(), "", "", "");
                                    }
                                });
                            }
                        } else {
                            adMedia.setVisibility(View.GONE);
                        }
                        TextView ad_headline = inflate.findViewById(R.id.ad_headline);
                        if (!PB_CommonMethods.isBlank(homeData.getExitDialog().getTitle())) {
                            ad_headline.setText(homeData.getExitDialog().getTitle());
                        } else {
                            ad_headline.setVisibility(View.GONE);
                        }
                        TextView ad_body = inflate.findViewById(R.id.ad_body);
                        if (!PB_CommonMethods.isBlank(homeData.getExitDialog().getDescription())) {
                            ad_body.setText(homeData.getExitDialog().getDescription());
                        } else {
                            ad_body.setVisibility(View.GONE);
                        }
                        Button ad_call_to_action = inflate.findViewById(R.id.ad_call_to_action);
                        if (!PB_CommonMethods.isBlank(homeData.getExitDialog().getBtnName())) {
                            ad_call_to_action.setText(homeData.getExitDialog().getBtnName());
                        }
                        if (!PB_CommonMethods.isBlank(homeData.getExitDialog().getBtnColor())) {
                            // The button's existing background is tinted with the parsed colour. A
                            // malformed colour throws, and the outer catch ends the build.
                            ad_call_to_action.getBackground().setTint(Color.parseColor(homeData.getExitDialog().getBtnColor()));
                        }
                        ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, homeData.getExitDialog().getScreenNo(), homeData.getExitDialog().getTitle(), homeData.getExitDialog().getUrl(), "", "", "");
                            }
                        });
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(inflate);
                        adPlaceholder.setVisibility(View.VISIBLE);
                    }
                    // The "tap again" text and the parent layout get HomeClickListener instances
                    // with codes 1 and 2.
                    tvTapAgainToExit.setOnClickListener(new HomeClickListener(this, 1));
                    layoutParent.setOnClickListener(new HomeClickListener(this, 2));
                }
                // Dismissal clears every pending callback on handler, which includes any auto-exit
                // posted by showExitAfterInterstitial, and disarms back-to-exit.
                exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        exitPrompted = false;
                        try {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // The menu key is consumed on release, and back released while exit is armed exits.
                // All other keys fall through to the dialog.
                exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Returning true consumes the key, so the dialog itself ignores the menu
                        // key.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                            return true;
                        }
                        // Back exits only on key release and only while armed. Because the dialog
                        // is shown only after exitPrompted is set, a back press inside the visible
                        // dialog exits.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && exitPrompted) {
                            PB_CommonMethods.logFeatureEvent(Buddy_Home_Activity.this, "Home_IxvoBex", "Exit Dialog With Native Ad -> Exit");
                            exitApp();
                            return true;
                        }
                        return false;
                    }
                });

                // The flag is armed before show(), so the dialog's own key listener treats the
                // next back release as an exit.
                if (show && !exitDialog.isShowing()) {
                    exitPrompted = true;
                    exitDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showExitAfterInterstitial() {
        try {
            // A new dialog is built on every call. Unlike the exit dialog, it can be cancelled
            // with back.
            interstitialExitDialog = new Dialog(this, android.R.style.Theme_Light);
            interstitialExitDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            interstitialExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            interstitialExitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            interstitialExitDialog.setContentView(R.layout.dialog_app_exit_after_interstitial);
            interstitialExitDialog.setCancelable(true);
            TextView tvTitle = interstitialExitDialog.findViewById(R.id.tvTitle);
            tvTitle.setText("Thank You For Using\n" + getString(R.string.app_name) + "!");
            ImageView ivClose = interstitialExitDialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the close icon and OK end every activity in the task and then stop the
                    // process.
                    finishAffinity();
                    System.exit(0);
                }
            });
            // Cancelling or dismissing this dialog clears the handler's pending auto-exit, so a
            // user who backs out stays in the app.
            interstitialExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            interstitialExitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only the menu key is swallowed, and back still cancels the dialog.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                        return true;
                    }
                    return false;
                }
            });

            Button btnOk = interstitialExitDialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAffinity();
                    System.exit(0);
                }
            });
            interstitialExitDialog.show();
            // The bar animates to 100 while the 2500 ms timer runs. If the dialog is still up and
            // the activity is not finishing when the timer fires, it is dismissed and the app
            // exits.
            ProgressView progressAds = interstitialExitDialog.findViewById(R.id.progressBar);
            progressAds.progressAnimate();
            progressAds.setProgress(100f);
            // The handler is replaced on each call. The dismiss listener reads the field when it
            // runs, so it cancels callbacks only on the newest handler.
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        interstitialExitDialog.dismiss();
                        finishAffinity();
                        System.exit(0);
                    }
                }
            }, 2500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void exitApp() {
        try {
            // Open dialogs are dismissed before finishAffinity so their windows are not left
            // attached. System.exit(0) then stops the process, and the catch covers failures
            // before that point.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            if (interstitialExitDialog != null && interstitialExitDialog.isShowing()) {
                interstitialExitDialog.dismiss();
            }
            finishAffinity();
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same request code as onActivityResult. Only the first grant result is checked, and
        // an empty result array counts as a refusal.
        if (requestCode == REQUEST_CODE_ALL_FILES_ACCESS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanAndPay();
            } else {
                PB_CommonMethods.showToast(this, "Allow camera permission!");
            }
        }
    }

    public final void openScanAndPay() {
        // The screen number comes from the home response, so this needs homeData to be loaded.
        PB_CommonMethods.handleScreenNavigation(Buddy_Home_Activity.this, homeData.getScanAndPayScreenNo(), "", "", "", "", "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from any footer tab re-highlights home here, and the local points total is
        // shown again.
        updateFooterIcons();
        PB_CommonMethods.initAdjoe(this, false);
        try {
            walletPointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A reward is saved only when a task was opened, its full delay passed, and the index is
        // still set. For example, a 30 s task opened and returned to after 40 s is saved with the
        // points and id at quickTaskIndex; returning after 10 s saves nothing.
        if (quickTaskCompleted && quickTaskRewarded && quickTaskIndex >= 0) {
            new PB_SaveQuickTask_Async(this, quickTaskAdapter.items.get(quickTaskIndex).getPoints(), quickTaskAdapter.items.get(quickTaskIndex).getId());
        }
        // Both flags are cleared on every resume, so each task click can lead to at most one save
        // attempt.
        quickTaskCompleted = false;
        quickTaskRewarded = false;
        // A logged-in user's profile is refetched on every resume.
        if (PrefsHelper.readBoolean("isLogin")) {
            new PB_GetUserProfile_Async(this);
        }
    }

    /**
     * Highlights the home tab in the footer
     */
    public final void updateFooterIcons() {
        // Highlights home and dims the other three tabs. The catch covers the views being null
        // when setupHome has not run yet.
        try {
            offerIcon.setImageResource(R.drawable.buddy_task_footer);
            offerLabel.setTextColor(getColor(R.color.grey_blue_black_font));

            homeIcon.setImageResource(R.drawable.home_footer_fill);
            homeLabel.setTextColor(getColor(R.color.footer_color));

            levelEarnIcon.setImageResource(R.drawable.level_footer);
            levelEarnLabel.setTextColor(getColor(R.color.grey_blue_black_font));

            referIcon.setImageResource(R.drawable.refer_footer);
            referLabel.setTextColor(getColor(R.color.grey_blue_black_font));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleanup runs here only when the activity is finishing. That cancels any pending
        // auto-exit on handler and releases the receiver. Nulling the receiver stops onDestroy
        // from unregistering it a second time.
        if (isFinishing()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
                resultReceiver = null;
            }
        }
    }

}
