/*
 * Shows a reward screen of earning levels, lets the user open one level's requirements and claim
 * its points, then celebrates the claim. onCreate wires the header buttons and starts
 * PB_GetLevelEarning_Async, and bindResponse later fills levelEarningList, builds the adapter and
 * scrolls to the next unclaimed level. A row tap opens showLevelDialog, whose submit button
 * records claimingIndex and starts PB_SaveLevelEarning_Async with the level's points and id. When
 * showWinDialog is dismissed it reads claimingIndex to mark that row claimed, refresh it and reset
 * the index to -1, so the submit must run before that dismissal.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods.animateCounter;
import static ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods.isBlank;
import static ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods.openOfferwall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_LevelEarning_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_LevelEarningDatum;
import ixvobex.high.offer.easy.reward.Async.Models.PB_LevelEarningResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetLevelEarning_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SaveLevelEarning_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.DismissDialogListener;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("SetJavaScriptEnabled")
public class Buddy_LevelEarning_Activity extends AppCompatActivity {
    /**
     * Home settings read from preferences in onCreate; showWinDialog takes the celebration
     * animation URL from it.
     */
    public PB_ResponseModel homeData;
    public LinearLayout pointsLayout;
    public RelativeLayout mainLayout;
    public TextView pointsText;
    public RecyclerView levelsRecycler;
    public PB_LevelEarning_Adapter levelAdapter;
    public static final int DEFAULT_POSITION = 0;
    public LottieAnimationView noDataAnimation;
    public ImageView helpButton, historyButton;
    /**
     * Always refers to the most recent level dialog, because showLevelDialog replaces it on every
     * tap. The win dialog's dismiss handler closes it if it is still showing.
     */
    public Dialog levelDialog;
    public final String helpVideoUrl = "";
    /**
     * Row being claimed, or -1 when no claim is pending. The submit handler sets it before the
     * save request starts, and the win dialog's dismiss handler reads it and then resets it to -1.
     */
    public int claimingIndex = -1;
    /**
     * Backs the adapter and is only filled in bindResponse, which appends with addAll, so a second
     * call with the same data would list every level twice.
     */
    public final ArrayList<PB_LevelEarningDatum> levelEarningList = new ArrayList<>();
    /**
     * Time of the last accepted row tap, in the elapsedRealtime clock, used to ignore taps that
     * come less than one second apart.
     */
    public long lastClickTime = 0;

    /**
     * Fills the screen from one level response. A null or empty level list hides the recycler and
     * plays the no-data animation, and then the note and top banner steps below are skipped too,
     * because they sit in the non-empty branch.
     */
    public final void bindResponse(PB_LevelEarningResponseModel model) {
        // The help button is made visible only for a non-blank URL; otherwise its visibility stays
        // as the layout defines it.
        if (!isBlank(model.getHelpVideoUrl())) {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(view -> PB_CommonMethods.openUrl(Buddy_LevelEarning_Activity.this, model.getHelpVideoUrl()));
        }
        if (model.getLevelEarningData() != null && !(model.getLevelEarningData().size() <= 0)) {
            try {
                levelEarningList.addAll(model.getLevelEarningData());
                levelAdapter = new PB_LevelEarning_Adapter(levelEarningList, this, position -> {
                    try {
                        // Debounce of 1000 ms. With a last tap at 5000 ms, a tap at 5600 ms is
                        // dropped and a tap at 6100 ms opens the dialog and becomes the new
                        // reference time.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();

                        // The position from the adapter indexes the same list the adapter was
                        // built with, so it maps straight to the tapped level.
                        PB_LevelEarningDatum levelModel = levelEarningList.get(position);

                        showLevelDialog(levelModel, position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                // Reverse layout with stack-from-end draws index 0 at the bottom, so the levels
                // read upward from the lowest.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                levelsRecycler.setLayoutManager(layoutManager);
                levelsRecycler.setAdapter(levelAdapter);

                // Scroll to the first level that is not claimed yet
                int scrollPosition = 0;
                // Looks for the first level whose claim flag is exactly "0" and which is either
                // index 0 or follows a level whose flag is exactly "1". With flags "1","1","0","0"
                // this gives index 2. If no index matches, for example when every flag is "1", the
                // position stays 0.
                for (int i = 0; i < levelEarningList.size(); i++) {
                    if (i == 0) {
                        if (levelEarningList.get(i).getIsLevelPointsClaimed() != null
                                && levelEarningList.get(i).getIsLevelPointsClaimed().equals("0")) {
                            scrollPosition = i;
                            break;
                        }
                        continue;
                    }
                    // Skips index i unless the previous flag is exactly "1" and this flag is
                    // exactly "0"; null flags count as neither.
                    if (levelEarningList.get(i - 1).getIsLevelPointsClaimed() == null ||
                            !levelEarningList.get(i - 1).getIsLevelPointsClaimed().equals("1") ||
                            !(levelEarningList.get(i).getIsLevelPointsClaimed() != null &&
                                    levelEarningList.get(i).getIsLevelPointsClaimed().equals("0"))) {
                        continue;
                    }
                    scrollPosition = i;
                    break;
                }

                int finalScrollPosition = scrollPosition;
                // Posting defers the scroll until the recycler has laid out its new adapter, so
                // the target position exists. Targets 0 to 3 scroll to 0: position 2 gives 0 and
                // position 5 gives 5.
                levelsRecycler.post(() -> {
                            if (finalScrollPosition > 3) {
                                Objects.requireNonNull(levelsRecycler.getLayoutManager()).scrollToPosition(finalScrollPosition);
                            } else {
                                Objects.requireNonNull(levelsRecycler.getLayoutManager()).scrollToPosition(0);
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The home note is raw HTML rendered in a WebView with JavaScript enabled. It is
                // loaded as a string with no base URL, so relative links inside it have nothing to
                // resolve against.
                if (!isBlank(model.getHomeNote())) {

                    @SuppressLint("WebViewApiAvailability") WebView webView = findViewById(R.id.webNote);

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);

                    String htmlContent = model.getHomeNote();

                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The top banner is shown only when the response has a top ad whose image value is
                // non-blank.
                if (model.getTopAds() != null && !isBlank(model.getTopAds().getImage())) {
                    PB_CommonMethods.showTopBanner(this, findViewById(R.id.layoutTopAds), model.getTopAds());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            levelsRecycler.setVisibility(View.GONE);
            noDataAnimation = findViewById(R.id.ivLottieNoData);
            noDataAnimation.setVisibility(View.VISIBLE);
            noDataAnimation.playAnimation();
        }
    }

    /**
     * Builds the bottom sheet for one level. Each requirement section is shown only when its
     * required count parses to an integer above 0. A non-integer count such as "2.0", or an
     * unparsable percent, throws NumberFormatException into the outer catch. Because show() has
     * already run by then, the catch dismisses the half-built dialog.
     */
    public final void showLevelDialog(PB_LevelEarningDatum levelModel, int position) {
        try {
            // A fresh dialog is built for each tap, inflated from the level popup layout.
            levelDialog = new Dialog(this);
            levelDialog.setContentView(R.layout.popup_level_earning);

            // Set the dialog to appear at the bottom of the screen
            Objects.requireNonNull(levelDialog.getWindow())
                    .setBackgroundDrawableResource(R.color.black_transparent);

            // The window layout, background, animation and bottom gravity are applied after this
            // first show; the dialog is shown again once all its views are filled.
            levelDialog.show();

            // Set dialog layout and position
            levelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            levelDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
            levelDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            levelDialog.getWindow().setGravity(Gravity.BOTTOM);
            // The level dialog cannot be cancelled with the back key. It closes only from its
            // close icon, after a claim, or when building it fails.
            levelDialog.setCancelable(false);

            TextView title = levelDialog.findViewById(R.id.tvTitle);
            title.setText(levelModel.getTitle());

            TextView level = levelDialog.findViewById(R.id.tvDescription);
            level.setText(levelModel.getDescription());
            level.setVisibility(isBlank(levelModel.getDescription()) ? View.GONE : View.VISIBLE);

            TextView notes = levelDialog.findViewById(R.id.tvNotes);
            notes.setText(levelModel.getNotes());
            notes.setVisibility(isBlank(levelModel.getNotes()) ? View.GONE : View.VISIBLE);

            LinearLayout layoutRefer = levelDialog.findViewById(R.id.layoutRefer);

            // Each requirement section follows the same pattern: shown only when its count parses
            // above 0, the row opens the matching screen, the label shows completed over required,
            // and a two-part bar reflects the percent. Here a refer count of "3" with 1 completed
            // gives the label "1/3".
            if (!isBlank(levelModel.getReferCount()) && Integer.parseInt(levelModel.getReferCount()) > 0) {
                layoutRefer.setVisibility(View.VISIBLE);
                layoutRefer.setOnClickListener(v -> startActivity(new Intent(this, Buddy_Refer_Activity.class)));


                TextView required_vs_completed_refer = levelDialog.findViewById(R.id.tvRequiredVsCompletedRefer);
                String complete = levelModel.getReferCompleted() + "/" + levelModel.getReferCount();
                required_vs_completed_refer.setText(complete);

                TextView refer_percentage = levelDialog.findViewById(R.id.tvPercentageRefer);
                // The percent string is parsed as a float and truncated for display, so "66.7"
                // shows as "66%". A blank or null percent throws here before the blank check below
                // is reached.
                int percentage = (int) Float.parseFloat(levelModel.getReferCompletionPercent());
                refer_percentage.setText(percentage + "%");


                FrameLayout frame = levelDialog.findViewById(R.id.frameRefer);

                // At 100 percent or more the numeric text is hidden and the done icon takes its
                // place.
                if (!isBlank(levelModel.getReferCompletionPercent()) && Float.parseFloat(levelModel.getReferCompletionPercent()) >= 100) {

                    ImageView done_refer = levelDialog.findViewById(R.id.ivDoneRefer);
                    done_refer.setVisibility(View.VISIBLE);
                    refer_percentage.setVisibility(View.GONE);
                }

                View referView1 = levelDialog.findViewById(R.id.referView1);
                View referView2 = levelDialog.findViewById(R.id.referView2);
                // The two views share the row by weight, the first getting the percent and the
                // second the rest of 100. A percent of 40 gives weights 40 and 60, so the filled
                // part takes 40 percent of the width.
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getReferCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getReferCompletionPercent()));
                referView1.setLayoutParams(frameParams1);
                referView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                // SRC_IN keeps the drawable's shape but paints it entirely in the filter color.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                referView1.setBackground(drawable);
            } else {
                layoutRefer.setVisibility(View.GONE);
            }

            LinearLayout layoutTask = levelDialog.findViewById(R.id.layoutTask);

            // Task section, the same pattern as the refer section; tapping the row opens the task
            // list screen.
            if (!isBlank(levelModel.getTaskCount()) && Integer.parseInt(levelModel.getTaskCount()) > 0) {
                layoutTask.setVisibility(View.VISIBLE);

                layoutTask.setOnClickListener(v -> startActivity(new Intent(this, Buddy_TaskList_Activity.class)));

                TextView required_vs_completed_task = levelDialog.findViewById(R.id.tvRequiredVsCompletedTask);
                String complete = levelModel.getTaskCompleted() + "/" + levelModel.getTaskCount();
                required_vs_completed_task.setText(complete);

                TextView task_percentage = levelDialog.findViewById(R.id.tvPercentageTask);
                int percentage = (int) Float.parseFloat(levelModel.getTaskCompletionPercent());
                task_percentage.setText(percentage + "%");

                if (!isBlank(levelModel.getTaskCompletionPercent()) && Float.parseFloat(levelModel.getTaskCompletionPercent()) >= 100) {
                    ImageView done_task = levelDialog.findViewById(R.id.ivDoneTask);
                    done_task.setVisibility(View.VISIBLE);
                    task_percentage.setVisibility(View.GONE);
                }

                View taskView1 = levelDialog.findViewById(R.id.taskView1);
                View taskView2 = levelDialog.findViewById(R.id.taskView2);
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getTaskCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getTaskCompletionPercent()));
                taskView1.setLayoutParams(frameParams1);
                taskView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                taskView1.setBackground(drawable);
            } else {
                layoutTask.setVisibility(View.GONE);
            }

            LinearLayout layoutPubscale = levelDialog.findViewById(R.id.layoutPubscale);

            // Section that, when tapped, calls handleScreenNavigation with screen code "41", the
            // same code the app-prize section below uses.
            if (!isBlank(levelModel.getPubscaleCount()) && Integer.parseInt(levelModel.getPubscaleCount()) > 0) {
                layoutPubscale.setVisibility(View.VISIBLE);

                layoutPubscale.setOnClickListener(v -> PB_CommonMethods.handleScreenNavigation(Buddy_LevelEarning_Activity.this, "41", "", "", "", "", ""));

                TextView required_vs_completed_pubscale = levelDialog.findViewById(R.id.tvRequiredVsCompletedPubscale);
                String complete = levelModel.getPubscaleCompleted() + "/" + levelModel.getPubscaleCount();
                required_vs_completed_pubscale.setText(complete);

                TextView pubscale_percentage = levelDialog.findViewById(R.id.tvPercentagePubscale);
                int percentage = (int) Float.parseFloat(levelModel.getPubscaleCompletionPercent());
                pubscale_percentage.setText(percentage + "%");

                if (!isBlank(levelModel.getPubscaleCompletionPercent()) && Float.parseFloat(levelModel.getPubscaleCompletionPercent()) >= 100) {

                    ImageView done_pubscale = levelDialog.findViewById(R.id.ivDonePubscale);
                    done_pubscale.setVisibility(View.VISIBLE);
                    pubscale_percentage.setVisibility(View.GONE);
                }

                View pubscaleView1 = levelDialog.findViewById(R.id.pubscaleView1);
                View pubscaleView2 = levelDialog.findViewById(R.id.pubscaleView2);
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getPubscaleCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getPubscaleCompletionPercent()));
                pubscaleView1.setLayoutParams(frameParams1);
                pubscaleView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                pubscaleView1.setBackground(drawable);
            } else {
                layoutPubscale.setVisibility(View.GONE);
            }

            LinearLayout layoutPlaytime = levelDialog.findViewById(R.id.layoutPlaytime);

            // Unlike the other sections, this one is gated on a points value rather than a count,
            // and its label shows earned points over required points, for example "150/500".
            // Tapping it opens the offerwall through openOfferwall.
            if (!isBlank(levelModel.getAdjoePoints()) && Integer.parseInt(levelModel.getAdjoePoints()) > 0) {
                layoutPlaytime.setVisibility(View.VISIBLE);

                layoutPlaytime.setOnClickListener(v -> openOfferwall(Buddy_LevelEarning_Activity.this));

                TextView required_vs_completed_playtime = levelDialog.findViewById(R.id.tvRequiredVsCompletedPlaytime);
                String complete = levelModel.getAdjoeEarnedPoints() + "/" + levelModel.getAdjoePoints();
                required_vs_completed_playtime.setText(complete);

                TextView playtime_percentage = levelDialog.findViewById(R.id.tvPercentagePlaytime);
                int percentage = (int) Float.parseFloat(levelModel.getAdjoeCompletionPercent());
                playtime_percentage.setText(percentage + "%");

                if (!isBlank(levelModel.getAdjoeCompletionPercent()) && Float.parseFloat(levelModel.getAdjoeCompletionPercent()) >= 100) {

                    ImageView done_playtime = levelDialog.findViewById(R.id.ivDonePlaytime);
                    done_playtime.setVisibility(View.VISIBLE);
                    playtime_percentage.setVisibility(View.GONE);
                }

                View playtimeView1 = levelDialog.findViewById(R.id.playtimeView1);
                View playtimeView2 = levelDialog.findViewById(R.id.playtimeView2);
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getAdjoeCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getAdjoeCompletionPercent()));
                playtimeView1.setLayoutParams(frameParams1);
                playtimeView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                playtimeView1.setBackground(drawable);
            } else {
                layoutPlaytime.setVisibility(View.GONE);
            }

            LinearLayout layoutAdjump = levelDialog.findViewById(R.id.layoutAdjump);

            // Section that, when tapped, calls handleScreenNavigation with screen code "49";
            // otherwise the same as the sections above.
            if (!isBlank(levelModel.getAdjumpCount()) && Integer.parseInt(levelModel.getAdjumpCount()) > 0) {
                layoutAdjump.setVisibility(View.VISIBLE);
                layoutAdjump.setOnClickListener(v -> PB_CommonMethods.handleScreenNavigation(Buddy_LevelEarning_Activity.this, "49", "", "", "", "", ""));

                TextView required_vs_completed_adjump = levelDialog.findViewById(R.id.tvRequiredVsCompletedAdjump);
                String complete = levelModel.getAdjumpCompleted() + "/" + levelModel.getAdjumpCount();
                required_vs_completed_adjump.setText(complete);

                TextView adjump_percentage = levelDialog.findViewById(R.id.tvPercentageAdjump);
                int percentage = (int) Float.parseFloat(levelModel.getAdjumpCompletionPercent());
                adjump_percentage.setText(percentage + "%");

                if (!isBlank(levelModel.getAdjumpCompletionPercent()) && Float.parseFloat(levelModel.getAdjumpCompletionPercent()) >= 100) {

                    ImageView done_adjump = levelDialog.findViewById(R.id.ivDoneAdjump);
                    done_adjump.setVisibility(View.VISIBLE);
                    adjump_percentage.setVisibility(View.GONE);
                }

                View adjumpView1 = levelDialog.findViewById(R.id.adjumpView1);
                View adjumpView2 = levelDialog.findViewById(R.id.adjumpView2);
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getAdjumpCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getAdjumpCompletionPercent()));
                adjumpView1.setLayoutParams(frameParams1);
                adjumpView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                adjumpView1.setBackground(drawable);
            } else {
                layoutAdjump.setVisibility(View.GONE);
            }

            LinearLayout layoutAppPrize = levelDialog.findViewById(R.id.layoutAppPrize);

            // Section that, when tapped, calls handleScreenNavigation with screen code "41";
            // otherwise the same as the sections above.
            if (!isBlank(levelModel.getAppPrizeCount()) && Integer.parseInt(levelModel.getAppPrizeCount()) > 0) {
                layoutAppPrize.setVisibility(View.VISIBLE);
                layoutAppPrize.setOnClickListener(v -> PB_CommonMethods.handleScreenNavigation(Buddy_LevelEarning_Activity.this, "41", "", "", "", "", ""));

                TextView required_vs_completed_appPrize = levelDialog.findViewById(R.id.tvRequiredVsCompletedAppPrize);
                String complete = levelModel.getAppPrizeCompleted() + "/" + levelModel.getAppPrizeCount();
                required_vs_completed_appPrize.setText(complete);

                TextView appPrize_percentage = levelDialog.findViewById(R.id.tvPercentageAppPrize);
                int percentage = (int) Float.parseFloat(levelModel.getAppPrizeCompletionPercent());
                appPrize_percentage.setText(percentage + "%");

                if (!isBlank(levelModel.getAppPrizeCompletionPercent()) && Float.parseFloat(levelModel.getAppPrizeCompletionPercent()) >= 100) {

                    ImageView done_appPrize = levelDialog.findViewById(R.id.ivDoneAppPrize);
                    done_appPrize.setVisibility(View.VISIBLE);
                    appPrize_percentage.setVisibility(View.GONE);
                }

                View AppPrizeView1 = levelDialog.findViewById(R.id.AppPrizeView1);
                View AppPrizeView2 = levelDialog.findViewById(R.id.AppPrizeView2);
                LinearLayout.LayoutParams frameParams1 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), Float.parseFloat(levelModel.getAppPrizeCompletionPercent()));
                LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dim_35), 100.0f - Float.parseFloat(levelModel.getAppPrizeCompletionPercent()));
                AppPrizeView1.setLayoutParams(frameParams1);
                AppPrizeView2.setLayoutParams(frameParams2);

                // Create a drawable resource
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.stroke_gradient_bg1);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#260F9D58"), PorterDuff.Mode.SRC_IN));
                drawable.mutate();
                AppPrizeView1.setBackground(drawable);
            } else {
                layoutAppPrize.setVisibility(View.GONE);
            }

            ImageView close = levelDialog.findViewById(R.id.ivClose);
            // Either branch dismisses the dialog, so the close icon always closes it. The
            // condition still parses the level completion percent whenever the claim flag is not
            // "1".
            close.setOnClickListener(v -> {

                if ((levelModel.getIsLevelPointsClaimed() != null && levelModel.getIsLevelPointsClaimed().equals("1")) ||
                        (levelModel.getLevelCompletionPercent() != null && Float.parseFloat(levelModel.getLevelCompletionPercent()) < 100)) {
                    levelDialog.dismiss();
                } else {
                    levelDialog.dismiss();
                }
            });

            Button submit = levelDialog.findViewById(R.id.btnSubmit);
            // A level already claimed (flag "1") gets a disabled, background-less button labelled
            // "Claimed!" in green. Otherwise the button is enabled only when the overall
            // completion is 100 percent or more, so "99.5" leaves it disabled.
            if (levelModel.getIsLevelPointsClaimed() != null && levelModel.getIsLevelPointsClaimed().equals("1")) {
                submit.setEnabled(false);
                submit.setBackground(null);
                submit.setText("Claimed!");
                submit.setTextColor(getColor(R.color.green));
            } else {
                assert levelModel.getLevelCompletionPercent() != null;
                submit.setEnabled(levelModel.getLevelCompletionPercent() != null && Float.parseFloat(levelModel.getLevelCompletionPercent()) >= 100);
            }

            submit.setOnClickListener(view -> {
                // Claiming needs a logged-in user; otherwise the login dialog is shown and nothing
                // is sent.
                if (PrefsHelper.readBoolean("isLogin")) {
                    if (levelModel.getLevelCompletionPercent() != null && Float.parseFloat(levelModel.getLevelCompletionPercent()) >= 100) {
                        // The row index is stored before the request starts so that the win
                        // dialog's dismiss handler knows which row to mark claimed. The level
                        // dialog is closed right after the request starts, without waiting for its
                        // result.
                        claimingIndex = position;
                        new PB_SaveLevelEarning_Async(Buddy_LevelEarning_Activity.this, levelModel.getPoints(), levelModel.getId());
                        levelDialog.dismiss();


                    }
                } else {

                    PB_CommonMethods.showLoginDialog(this);
                }
            });

            levelDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            if (levelDialog != null) levelDialog.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_level_earning);
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);


        mainLayout = findViewById(R.id.layoutMain);
        pointsLayout = findViewById(R.id.layoutPoints);
        pointsText = findViewById(R.id.tvPoints);
        levelsRecycler = findViewById(R.id.rvEarningLevels);
        helpButton = findViewById(R.id.ivHelp);
        historyButton = findViewById(R.id.ivHistory);



        // The wallet screen opens only for a logged-in user; otherwise the login dialog appears.
        pointsLayout.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(this, Buddy_Wallet_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });

        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(v -> onBackPressed());

        // This default click handler uses the class's own URL field. bindResponse replaces the
        // handler when the response carries a non-blank help URL.
        helpButton.setOnClickListener(v -> {
                    if (!PB_CommonMethods.isBlank(helpVideoUrl)) {
                        PB_CommonMethods.openUrl(Buddy_LevelEarning_Activity.this, helpVideoUrl);
                    }
                }
        );

        historyButton.setOnClickListener(v -> {
                    if (PrefsHelper.readBoolean("isLogin")) {
                        // The history screen is opened with type "34" and a fixed title, and only
                        // for a logged-in user.
                        startActivity(new Intent(this, Buddy_PointsHistory_Activity.class).putExtra("type", "34").putExtra("title", "Level Earning History"));
                    } else {
                        PB_CommonMethods.showLoginDialog(this);
                    }
                }
        );

        // Starts the level request last, after every view it may touch has been bound; the list
        // stays empty until bindResponse runs.
        new PB_GetLevelEarning_Async(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String earnedPoints = PB_SharedPrefs.getInstance().getEarnedPoints();
        pointsText.setText(PB_CommonMethods.getPointsLabel(earnedPoints));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a bottom, non-cancellable celebration dialog for points just won. Its dismiss handler
     * finishes the claim: it plays the coin animation, updates the points label, marks the row at
     * claimingIndex as claimed and scrolls the list.
     */
    public final void showWinDialog(final String points) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_win_spin);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.black_transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView pointsView = dialog.findViewById(R.id.tvPoints);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);

        // Requires homeData to have been loaded in onCreate, since the celebration animation URL
        // comes from it.
        PB_CommonMethods.loadLottieFromUrl(animationView, homeData.getCelebrationLottieUrl());

        // The counter animation starts together with the celebration animation, and the animation
        // view is hidden once it ends so it does not cover the dialog.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                animateCounter(pointsView, points);
            }
        });


        ImageView closeIv = dialog.findViewById(R.id.ivClose);
        closeIv.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        TextView lblPoints = dialog.findViewById(R.id.lblPoints);
        AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);

        try {
            // Chooses the singular label for any parsed value of 1 or less, so "1" and "0" both
            // show "Point" while "25" shows "Points". A value that does not parse as an int, such
            // as "12.5", falls back to "Points".
            final int intPoints = Integer.parseInt(points);
            if (intPoints <= 1) {
                lblPoints.setText("Point");
            } else {
                lblPoints.setText("Points");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lblPoints.setText("Points");
        }

        btnOk.setOnClickListener(new DismissDialogListener(dialog));

        // Runs whenever the dialog is dismissed, whether from the close icon or the OK button's
        // listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The 200 ms delay lets the dialog finish closing before the coin animation plays
                // over the main layout. Any exception here, such as a claimingIndex still at -1,
                // is caught and leaves the list unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PB_CommonMethods.playCoinAnimation(Buddy_LevelEarning_Activity.this, mainLayout, pointsLayout);

                            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));

                            if (levelDialog != null && levelDialog.isShowing()) {
                                levelDialog.dismiss();
                            }

                            // The local list is updated in place to match the claim, so the rows
                            // change without fetching the levels again.
                            levelEarningList.get(claimingIndex).setIsLevelPointsClaimed("1");

                            levelAdapter.notifyItemChanged(claimingIndex);
                            // The row after the claimed level is refreshed as well as the claimed
                            // row itself.
                            levelAdapter.notifyItemChanged(claimingIndex + 1);

                            int claimedIndex = claimingIndex;
                            // A claim at index 5 scrolls to index 6, the next level; claims at
                            // indexes 0 to 3 scroll back to 0, the bottom of the reversed list.
                            levelsRecycler.post(() -> {
                                        if (claimedIndex > 3) {
                                            Objects.requireNonNull(levelsRecycler.getLayoutManager()).scrollToPosition(claimedIndex + 1);
                                        } else {
                                            Objects.requireNonNull(levelsRecycler.getLayoutManager()).scrollToPosition(0);
                                        }
                                    }
                            );
                            // Reset so that a later dismissal cannot mark the same row again.
                            claimingIndex = -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        });

        // The dialog is shown only while the activity is not finishing. The animation view is
        // revealed and played 500 ms after the dialog appears, which in turn starts the counter
        // through the listener above.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
            }, 500);
        }
    }
}
