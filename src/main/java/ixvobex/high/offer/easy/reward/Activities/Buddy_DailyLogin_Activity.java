/*
 * Shows a daily check-in reward screen: a five-column grid of day items, a running streak label,
 * an optional task panel, an HTML note and a top banner. Both models are first read from the
 * stored "HomeData" JSON, and onCreate starts the fetch. bindDailyBonus replaces the bonus model
 * and builds the grid, so it must run before handleDailyBonus, which uses the adapter it creates.
 * A grid tap records clickedPosition and starts the save request. handleDailyBonus then reads that
 * index to show the won points, and it updates the streak in the adapter, in the stored model and
 * in the label.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Adapters.PB_DailyClaim_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DailyBonus;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DailyBonusDataModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DailyBonusItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetDailyLogin_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SaveDailyLogin_Async;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class Buddy_DailyLogin_Activity extends AppCompatActivity {

    public RecyclerView dailyList;
    public PB_DailyClaim_Adapter adapter;
    /**
     * Filled only by bindDailyBonus with the server's day items. A grid position indexes this list
     * both in the click handler and through clickedPosition in handleDailyBonus.
     */
    public final ArrayList<PB_DailyBonusItem> dailyItems = new ArrayList<>();
    /**
     * Streak length parsed from the server's string. It is compared against each item's numeric
     * day_id to decide whether a tapped day is past, current or ahead.
     */
    public int lastClaimedDay;
    public static final int DEFAULT_VALUE = 0;
    /**
     * A value of -1 means no claim is pending. The click handler sets it just before the save
     * request, handleDailyBonus reads it as an index into dailyItems, and the reward dialog's
     * dismiss listener resets it.
     */
    public int clickedPosition = -1; // Track clicked item
    public PB_ResponseModel homeData;
    public PB_DailyBonusDataModel dailyBonusData;
    public ImageView ivHistory;
    public TextView tvPoints, lblDailyLogin;
    public RelativeLayout layoutMain;
    public LinearLayout layoutPoints;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);

        setContentView(R.layout.activity_pb_daily_login);
        Gson gson = new Gson();
        // The same stored key is parsed into two model types. homeData supplies the celebration
        // animation URL later, and dailyBonusData is a placeholder until bindDailyBonus replaces
        // it.
        homeData = PrefsHelper.readJson("HomeData", gson,PB_ResponseModel.class);
        dailyBonusData = PrefsHelper.readJson("HomeData", gson,PB_DailyBonusDataModel.class);
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);

        lblDailyLogin = (TextView) findViewById(R.id.lblDailyLogin);
        tvPoints = (TextView) findViewById(R.id.tvPoints);
        layoutPoints = (LinearLayout) findViewById(R.id.layoutPoints);
        ivHistory = (ImageView) findViewById(R.id.ivHistory);

        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());

        // The header balance comes from locally stored earned points. handleDailyBonus updates
        // that stored value before the reward dialog is dismissed and the label is refreshed.
        tvPoints.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));

        // Both the balance and history shortcuts open their screens only when the stored login
        // flag is true, and otherwise show the login prompt.
        layoutPoints.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(this, Buddy_Wallet_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });

        ivHistory.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(this, Buddy_PointsHistory_Activity.class).putExtra("type", "15").putExtra("title", "Daily Login History"));
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });

        // Starts loading the daily bonus data. No adapter is attached to the grid until
        // bindDailyBonus runs.
        new PB_GetDailyLogin_Async(this);
    }

    /**
     * Each section sits in its own try block, so a missing view or field in one section does not
     * stop the others. A failure in the task panel still lets the grid build, and a failure in the
     * note or the banner does not undo the grid.
     */
    public final void bindDailyBonus(PB_DailyBonusDataModel data) {
        try {
            dailyBonusData = data;
            try {
                TextView lblNote = (TextView) findViewById(R.id.lblNote);
                LinearLayout layoutCompleteTask = (LinearLayout) findViewById(R.id.layoutCompleteTask);
                // The task panel appears only when isTodayTaskCompleted is exactly "0", and the
                // plain note is hidden then. A blank or any other value hides the panel and leaves
                // the note's visibility as the layout set it.
                if (!PB_CommonMethods.isBlank(dailyBonusData.getIsTodayTaskCompleted()) && dailyBonusData.getIsTodayTaskCompleted().equals("0")) {
                    layoutCompleteTask.setVisibility(View.VISIBLE);
                    lblNote.setVisibility(View.GONE);
                    TextView tvTaskNote = (TextView) findViewById(R.id.tvTaskNote);
                    tvTaskNote.setText(dailyBonusData.getTaskNote());

                    Button btnCompleteTask = findViewById(R.id.btnCompleteTask);
                    if (!PB_CommonMethods.isBlank(dailyBonusData.getTaskButton())) {
                        btnCompleteTask.setText(dailyBonusData.getTaskButton());
                    }

                    // The navigation target is chosen in priority order: a screen number, then a
                    // task id, then the generic task list with type "0". Every branch closes this
                    // screen with finish().
                    btnCompleteTask.setOnClickListener(view -> {
                        if (!PB_CommonMethods.isBlank(dailyBonusData.getScreenNo())) {
                            PB_CommonMethods.handleScreenNavigation(this, dailyBonusData.getScreenNo(), "", "", "", "", "");
                        } else {
                            if (!PB_CommonMethods.isBlank(dailyBonusData.getTaskId())) {
                                startActivity(new Intent(this, Buddy_TaskDetails_Activity.class).putExtra("taskId", dailyBonusData.getTaskId()));
                            } else {
                                startActivity(new Intent(this, Buddy_TaskList_Activity.class).putExtra("taskTypeId", "0").putExtra("title", "Tasks"));
                            }
                        }
                        finish();
                    });
                } else {
                    layoutCompleteTask.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Items are appended rather than replacing the list, and the same list instance is
                // handed to the adapter below.
                dailyItems.addAll(dailyBonusData.getDailyBonus().getData());

                // If this parse throws, the rest of the outer block is skipped, so the streak
                // label, the grid and the note or banner are not set up.
                lastClaimedDay = Integer.parseInt(dailyBonusData.getDailyBonus().getLastClaimedDay());
                if (lastClaimedDay > 0) {
                    // The singular form is used only for exactly one day. For example, 1 gives
                    // "Checked in for 1 consecutive day" and 4 gives "Checked in for 4 consecutive
                    // days".
                    lblDailyLogin.setText("Checked in for " + lastClaimedDay + ((lastClaimedDay == 1) ? " consecutive day" : " consecutive days"));
                } else {
                    lblDailyLogin.setText("Check in for the first day to get reward points!");
                }

                dailyList = (RecyclerView) findViewById(R.id.rvDailyLoginList);
                // The adapter gets the streak and the parsed today-claimed flag as its starting
                // state. handleDailyBonus later overwrites its lastClaimedDay and status fields
                // directly instead of building a new adapter.
                adapter = new PB_DailyClaim_Adapter(
                        dailyItems,
                        this,
                        lastClaimedDay,Integer.parseInt(dailyBonusData.getDailyBonus().getIsTodayClaimed()),
                        new PB_DailyClaim_Adapter.ClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (PrefsHelper.readBoolean("isLogin")) {

                                    // The checks run in order: an already claimed day, then a
                                    // claim already made today, then a day ahead of the next one.
                                    // With lastClaimedDay 3, tapping day 2 gives the "already
                                    // collected" toast. Tapping day 5 asks for day 4. Tapping day
                                    // 4 claims, but only if isTodayClaimed is not "1".
                                    int selectedDay = Integer.parseInt(dailyItems.get(position).getDay_id());
                                    if (selectedDay <= lastClaimedDay) {
                                        PB_CommonMethods.showToast(Buddy_DailyLogin_Activity.this, "You have already collected reward for day " + dailyItems.get(position).getDay_id());
                                    }else
                                    if (dailyBonusData.getDailyBonus().getIsTodayClaimed() != null && dailyBonusData.getDailyBonus().getIsTodayClaimed().equals("1")) {
                                        PB_CommonMethods.showToast(Buddy_DailyLogin_Activity.this, "You have already collected reward for today");
                                    } else {
                                        if(selectedDay > (lastClaimedDay + 1)){
                                            PB_CommonMethods.showToast(Buddy_DailyLogin_Activity.this, "Please claim reward for day " + (lastClaimedDay + 1));

                                        }else {
                                            // Track only current clicked position
                                            clickedPosition = position;
                                            adapter.notifyDataSetChanged(); // Refresh list

                                            // Do API operation
                                            new PB_SaveDailyLogin_Async(Buddy_DailyLogin_Activity.this, dailyItems.get(position).getDay_id(), dailyItems.get(position).getDay_points());
                                        }
                                    }


                                } else {
                                    PB_CommonMethods.showLoginDialog(Buddy_DailyLogin_Activity.this);
                                }
                            }
                        });

                // Five columns, so seven day items lay out as a row of five and a row of two.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                dailyList.setLayoutManager(mLayoutManager);
                dailyList.setItemAnimator(new DefaultItemAnimator());
                dailyList.setAdapter(adapter);

                try {
                    if (!PB_CommonMethods.isBlank(dailyBonusData.getDailyBonus().getHomeNote())) {
                        WebView webView = (WebView) findViewById(R.id.webNote);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setVisibility(View.VISIBLE);
                        // The note is raw HTML from the model, loaded with no base URL, and the
                        // view is shown only when the note is not blank.
                        webView.loadDataWithBaseURL(null, dailyBonusData.getDailyBonus().getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The banner is shown only when the top-ads object exists and has a non-blank
                    // image.
                    if (dailyBonusData.getDailyBonus().getTopAds() != null && !PB_CommonMethods.isBlank(dailyBonusData.getDailyBonus().getTopAds().getImage())) {
                        PB_CommonMethods.showTopBanner(Buddy_DailyLogin_Activity.this, findViewById(R.id.layoutTopAds),dailyBonusData.getDailyBonus().getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored earned points are updated first, so the header refresh in the dismiss listener
     * shows the new balance. Status "1" or "3" shows the reward dialog and "2" shows the
     * missed-login dialog. Any status, including one with no dialog, still updates the streak
     * state below. This method needs adapter and dailyBonusData to be set by bindDailyBonus.
     */
    public final void handleDailyBonus(PB_DailyBonusDataModel data) {
        if (!PB_CommonMethods.isBlank(data.getEarningPoint()))
            PB_SharedPrefs.getInstance().setString("EarnedPoints", data.getEarningPoint());

        if (data.getStatus().equals("1") || data.getStatus().equals("3")) {
            PB_CommonMethods.logFeatureEvent(this, "Daily_Login_IxvoBex", "Got Reward");
            // The amount shown comes from the tapped item's day_points, not from the response, and
            // depends on clickedPosition still holding the claimed index.
            String displayedValue = dailyItems.get(clickedPosition).getDay_points();
            final Dialog dialog = new Dialog(Buddy_DailyLogin_Activity.this);
            dialog.setContentView(R.layout.dialog_win_spin);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The dialog cannot be cancelled by back or by an outside tap. It closes only through
            // the close icon or OK, and both go through the dismiss listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView tvPoints = dialog.findViewById(R.id.tvPoints);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            PB_CommonMethods.loadLottieFromUrl(animationView, homeData.getCelebrationLottieUrl());
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                    PB_CommonMethods.animateCounter(tvPoints,displayedValue);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The animation view is hidden once the animation finishes, leaving only the
                    // points text and the buttons.
                    super.onAnimationEnd(animation);
                   animationView.setVisibility(View.GONE);
                }
            });
            TextView lblPoints = (TextView) dialog.findViewById(R.id.lblPoints);
            try {
                int points = Integer.parseInt(displayedValue);
                // Values of 1 or less use the singular: "1" and "0" give "Point", "25" gives
                // "Points". A non-numeric value falls back to "Points".
                if (points <= 1) {
                    lblPoints.setText("Point");
                } else {
                    lblPoints.setText("Points");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                lblPoints.setText("Points");
            }

            AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);

            // **Close dialog when Close icon is clicked**
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            if (!PB_CommonMethods.isBlank(data.getBtnName())) {
                btnOk.setText(data.getBtnName());
            }
            if (!PB_CommonMethods.isBlank(data.getBtnColor())) {
                Drawable drawable = ContextCompat.getDrawable(Buddy_DailyLogin_Activity.this, R.drawable.dialog_btn_bg);
                // The server colour string is parsed and applied with SRC_IN, which tints the
                // drawable's visible pixels and keeps its shape. The drawable is fetched fresh
                // from ContextCompat before the tint.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(data.getBtnColor()), PorterDuff.Mode.SRC_IN));
                btnOk.setBackground(drawable);
            }
            btnOk.setOnClickListener(view -> {
                if (dialog != null)
                    dialog.dismiss();
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissal clears the pending claim and plays the coin animation between
                    // layoutMain and layoutPoints. It then refreshes the header from stored
                    // points, using the qualified field because the local tvPoints above refers to
                    // the dialog's label.
                    clickedPosition = -1;
                    PB_CommonMethods.playCoinAnimation(Buddy_DailyLogin_Activity.this, layoutMain, layoutPoints);
                    Buddy_DailyLogin_Activity.this.tvPoints.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
                }
            });
            // Showing a dialog while the activity is finishing can fail for lack of a valid
            // window, so the dialog and its delayed animation are skipped then.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
                // Show the animation shortly after the dialog appears
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                    }
                }, 500);
            }

        } else if (data.getStatus().equals("2")) {
            PB_CommonMethods.logFeatureEvent(this, "Daily_Login_IxvoBex", "Missed Daily Login");
            try {
                // A full-screen light-theme dialog with no title bar and a translucent status bar.
                // Only OK closes it, because it cannot be cancelled.
                final Dialog dialogExpire = new Dialog(Buddy_DailyLogin_Activity.this, android.R.style.Theme_Light);
                dialogExpire.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialogExpire.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogExpire.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialogExpire.setContentView(R.layout.dialog_notify);
                dialogExpire.setCancelable(false);
                Button btnOk = dialogExpire.findViewById(R.id.btnOk);

                TextView tvName = dialogExpire.findViewById(R.id.tvTitle);
                tvName.setText("Daily Login is Missed");

                TextView tvMessage = dialogExpire.findViewById(R.id.tvMessage);
                // The explanation text comes straight from the response message.
                tvMessage.setText(data.getMessage());

                btnOk.setOnClickListener(view -> {
                    dialogExpire.dismiss();
                });
                if (!isFinishing())
                    dialogExpire.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The response's streak and today-claimed strings are parsed and pushed into the adapter,
        // and then every row is redrawn. A non-numeric value throws here, after any dialog has
        // already been set up.
        lastClaimedDay = Integer.parseInt(data.getLastClaimedDay());
        adapter.lastClaimedDay = lastClaimedDay;
        adapter.status = Integer.parseInt(data.getIsTodayClaimed());
        adapter.notifyDataSetChanged();

        // The new streak and claimed flag are copied into the stored model, so the click handler's
        // "already claimed today" check sees them on the next tap.
        PB_DailyBonus dailyBonus = dailyBonusData.getDailyBonus();
        dailyBonus.setLastClaimedDay(data.getLastClaimedDay());
        dailyBonus.setIsTodayClaimed(data.getIsTodayClaimed());
        dailyBonusData.setDailyBonus(dailyBonus);

        if (lastClaimedDay > 0) {
            lblDailyLogin.setText("Checked in for " + lastClaimedDay + ((lastClaimedDay == 1) ? " consecutive day" : " consecutive days"));
        } else {
            lblDailyLogin.setText("Check in for the first day to get reward points!");
        }
    }

    /**
     * Builds the same notify dialog as the missed-login branch, titled "Daily Login" with msg as
     * its body. OK dismisses it, and it is not shown while the activity is finishing.
     */
    public final void showMessageDialog(String buttonTitle, String msg) {
        try {
            final Dialog dialogExpire = new Dialog(Buddy_DailyLogin_Activity.this, android.R.style.Theme_Light);
            dialogExpire.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialogExpire.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogExpire.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogExpire.setContentView(R.layout.dialog_notify);
            dialogExpire.setCancelable(false);
            Button btnOk = dialogExpire.findViewById(R.id.btnOk);

            TextView tvName = dialogExpire.findViewById(R.id.tvTitle);
            tvName.setText("Daily Login");

            TextView tvMessage = dialogExpire.findViewById(R.id.tvMessage);
            tvMessage.setText(msg);

            btnOk.setOnClickListener(view -> {
                dialogExpire.dismiss();
            });
            if (!isFinishing())
                dialogExpire.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
