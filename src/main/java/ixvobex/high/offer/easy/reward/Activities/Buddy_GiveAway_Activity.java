/*
 * Shows a giveaway screen where a logged-in user types a coupon code and claims it. onCreate wires
 * the views and click handlers, reads cached home data from preferences, and finally starts the
 * giveaway list request with this activity. bindGiveaway takes the loaded giveaway model and fills
 * the help text, social links, code list, HTML note, top banner and video button. showResultDialog
 * takes a claim result and picks a dialog by its status string. The stored model is read again
 * later by click handlers, so they see whatever bindGiveaway stored last.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Adapters.PB_GiveAwaySocial_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_GiveCodeList_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetGiveAwayList_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SaveGiveAway_Async;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.DismissDialogListener;
import com.playtimeads.GiveAwayOkListener;
import com.playtimeads.PrefsHelper;

public class Buddy_GiveAway_Activity extends AppCompatActivity {

    public AppCompatButton claimButton;
    public EditText couponCodeInput;
    public TextView pointsText,helpText;
    public LinearLayout pointsLayout;
    public ImageView videoButton, historyButton;
    public RelativeLayout mainLayout;
    public RecyclerView socialRecycler;
    /**
     * Set by bindGiveaway; the help, copy, action and video listeners read it when clicked, not
     * when they were created.
     */
    public PB_GiveAwayModel giveawayModel;
    /**
     * Parsed from the "HomeData" JSON preference in onCreate; only its celebration Lottie URL is
     * used, in the success dialog.
     */
    public PB_ResponseModel homeData;
    public LottieAnimationView noDataAnimation;
    public final static int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_give_away);
        // Read before any view is touched, so the success dialog can rely on it being loaded at
        // least once.
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);

        mainLayout = findViewById(R.id.layoutMain);
        couponCodeInput = findViewById(R.id.etCouponCode);
        claimButton = findViewById(R.id.btnClaimNow);
        videoButton = findViewById(R.id.btnHowToClaim);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        socialRecycler = findViewById(R.id.rvSocialPlatforms);
        historyButton = findViewById(R.id.ivHistory);
        pointsLayout = findViewById(R.id.layoutPoints);
        pointsText = findViewById(R.id.tvPoints);
        helpText = findViewById(R.id.howToWorkGiveaway);

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotation.setFillAfter(true);

        couponCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // widen letter spacing while a code is typed, reset it when the field is empty
                couponCodeInput.post(() -> {
                    // beforeTextChanged still sees the old text, so the check is posted to run
                    // after the edit; typing "A" into an empty field then reads length 1 and sets
                    // spacing 0.2.
                    couponCodeInput.setLetterSpacing(couponCodeInput.getText().toString().length() > 0 ? 0.2f : 0f);
                });
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        claimButton.setOnClickListener(v -> {
            // Runs on every tap, before the login and empty-code checks.
            PB_CommonMethods.disableViewTemporarily(this, claimButton);
            // The claim button reads the login flag through PB_SharedPrefs, while the history and
            // points handlers below read it through PrefsHelper.
            if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                // Trimmed before testing, so a field of only spaces counts as empty and shows the
                // toast; "  AB12 " is sent as "AB12".
                if (couponCodeInput.getText().toString().trim().length() > 0) {
                    new PB_SaveGiveAway_Async(this, couponCodeInput.getText().toString().trim());
                } else {
                    PB_CommonMethods.showToast(this, "Enter giveaway code");
                }
            } else {
                PB_CommonMethods.showLoginDialog(Buddy_GiveAway_Activity.this);
            }
        });

        historyButton.setOnClickListener(v -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                // History is opened with type "19" and a fixed title, so the same history screen
                // can list giveaway entries.
                startActivity(new Intent(Buddy_GiveAway_Activity.this, Buddy_PointsHistory_Activity.class).putExtra("type", "19").putExtra("title", "Giveaway History"));
            } else {
                PB_CommonMethods.showLoginDialog(Buddy_GiveAway_Activity.this);
            }
        });

        pointsLayout.setOnClickListener(v -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(Buddy_GiveAway_Activity.this, Buddy_Wallet_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(Buddy_GiveAway_Activity.this);
            }
        });

        // Shown from the stored earned points now; the success dialog's dismiss listener sets it
        // again after a claim.
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // Started last, after every view and listener exists.
        new PB_GetGiveAwayList_Async(Buddy_GiveAway_Activity.this);
    }

    public final void bindGiveaway(PB_GiveAwayModel model) {
        this.giveawayModel = model;
        // The help link appears only for non-blank help text; otherwise it is hidden so an old
        // link from an earlier bind cannot stay visible.
        if (!PB_CommonMethods.isBlank(giveawayModel.getGiveawayHelp()) && giveawayModel.getGiveawayHelp() != null) {
            helpText.setVisibility(View.VISIBLE);
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog= new Dialog(Buddy_GiveAway_Activity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A new dialog is built on every tap, so the help text shown is the one in the
                    // model at tap time.
                    dialog.setContentView(R.layout.buddy_giveaway_bottom_sheet);
                    TextView helpGiveAwayText = dialog.findViewById(R.id.helpGiveAway);
                    ImageView closeBottomSheet= dialog.findViewById(R.id.giveawayBottomClose);

                    dialog.show();
                    // The window size, background, animation and bottom gravity are set after show
                    // on the dialog's window.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setGravity(Gravity.BOTTOM);


                    helpGiveAwayText.setText(giveawayModel.getGiveawayHelp());
                    closeBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }
            });
        } else {
            helpText.setVisibility(View.GONE);
        }

        // The code list, HTML note and top banner are handled only inside this branch, so with no
        // social links they keep whatever state the layout gives them.
        if (giveawayModel.getSocialMedia() != null && giveawayModel.getSocialMedia().size() > 0) {
            // The tap callback gets only a position and looks the URL up again in the stored
            // model's list.
            PB_GiveAwaySocial_Adapter adapter = new PB_GiveAwaySocial_Adapter(this, giveawayModel.getSocialMedia(), position -> PB_CommonMethods.openUrl(Buddy_GiveAway_Activity.this, giveawayModel.getSocialMedia().get(position).getUrl()));
            socialRecycler.setAdapter(adapter);

            // Each of the three sections has its own try, so a failure in one is logged and the
            // next still runs.
            try {
                LinearLayout layoutCodeList = findViewById(R.id.layoutGiveawayCodes);
                if (giveawayModel.getGiveawayCodeList() != null && giveawayModel.getGiveawayCodeList().size() > 0) {
                    layoutCodeList.setVisibility(View.VISIBLE);
                    RecyclerView rvCodeList = findViewById(R.id.rvGiveawayCodeList);
                    PB_GiveCodeList_Adapter codeListAdapter = new PB_GiveCodeList_Adapter(Buddy_GiveAway_Activity.this, giveawayModel.getGiveawayCodeList(), new PB_GiveCodeList_Adapter.ClickListener() {

                        @Override
                        public void onCopyClick(int position) {
                            // The code is read from the stored model at tap time; a null code does
                            // nothing, with no copy and no toast.
                            String code = giveawayModel.getGiveawayCodeList().get(position).getCouponCode();
                            if (code != null) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text", code);
                                clipboard.setPrimaryClip(clip);
                                PB_CommonMethods.showToast(Buddy_GiveAway_Activity.this, "Copied!");
                            }
                        }

                        @Override
                        public void onActionClick(int position) {
                            String screenNo = giveawayModel.getGiveawayCodeList().get(position).getScreenNo();
                            // Only the screen number is passed; the five other arguments are empty
                            // strings.
                            PB_CommonMethods.handleScreenNavigation(Buddy_GiveAway_Activity.this, screenNo, "", "", "", "", "");
                        }

                        @Override
                        public void onRowClick() {
                        }
                    });
                    // The code list gets a vertical linear layout here, while the social list
                    // keeps whatever manager the layout defines.
                    rvCodeList.setLayoutManager(new LinearLayoutManager(this));
                    rvCodeList.setAdapter(codeListAdapter);
                } else {
                    layoutCodeList.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads the method argument, which is the same object just stored in
                // giveawayModel.
                if (!PB_CommonMethods.isBlank(model.getHomeNote())) {
                    WebView webView = findViewById(R.id.webNote);
                    // JavaScript is enabled and the note is loaded as UTF-8 HTML with a null base
                    // URL; the view only becomes visible when a note exists.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, model.getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The banner needs both a top-ads object and a non-blank image; a missing one
                // skips it silently.
                if (giveawayModel.getTopAds() != null && !PB_CommonMethods.isBlank(giveawayModel.getTopAds().getImage())) {
                    PB_CommonMethods.showTopBanner(Buddy_GiveAway_Activity.this, findViewById(R.id.layoutTopAds), giveawayModel.getTopAds());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The video button is set on every bind, whatever the social list held.
        if (!PB_CommonMethods.isBlank(giveawayModel.getHelpVideoUrl())) {
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setOnClickListener(view -> PB_CommonMethods.openUrl(Buddy_GiveAway_Activity.this, giveawayModel.getHelpVideoUrl()));
        } else {
            videoButton.setVisibility(View.GONE);
        }

        // Null and empty lists are treated alike; with size 0 the animation is shown and played,
        // and with 3 links it is hidden.
        noDataAnimation.setVisibility(giveawayModel.getSocialMedia() == null || giveawayModel.getSocialMedia().size() <= 0 ? View.VISIBLE : View.GONE);
        if (giveawayModel.getSocialMedia() == null || giveawayModel.getSocialMedia().size() == 0) {
            noDataAnimation.playAnimation();
        }
    }

    public final void showResultDialog(PB_GiveAwayModel resultModel) {
        // Status "1" is a win, "0" or "2" shows a notice, and any other value shows nothing.
        if (resultModel.getStatus().equals("1")) {
            // The new total is stored before the dialog opens, so the dismiss listener reads the
            // updated points.
            PB_SharedPrefs.getInstance().setString("EarnedPoints", resultModel.getEarningPoint());
            PB_CommonMethods.logFeatureEvent(this, "Giveaway_IxvoBex", "Giveaway Got Reward");
            final String rewardPoints = resultModel.getCouponPoints();
            Dialog dialog = new Dialog(Buddy_GiveAway_Activity.this);
            // Cancelable and outside-touch cancel are off, so only the close icon or the OK button
            // dismisses it.
            dialog.setContentView(R.layout.dialog_win_spin);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView tvPoints = dialog.findViewById(R.id.tvPoints);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            PB_CommonMethods.loadLottieFromUrl(animationView, homeData.getCelebrationLottieUrl());
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                // The counter starts with the celebration animation, which begins only after the
                // 500 ms delay below; the single-argument overload just forwards to super.
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                    PB_CommonMethods.animateCounter(tvPoints, rewardPoints);
                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animation view is hidden when it ends, leaving the counted points on
                    // screen.
                    animationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                // The dialog is a local final variable, so this check is always true here.
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            TextView lblPoints = dialog.findViewById(R.id.lblPoints);
            AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
            try {
                // Picks the label by the reward count: "1" or "0" gives "Point", "25" gives
                // "Points", and text that is not a number throws and falls back to "Points".
                int points = Integer.parseInt(rewardPoints);
                lblPoints.setText(points <= 1 ? "Point" : "Points");
            } catch (Exception e) {
                e.printStackTrace();
                lblPoints.setText("Points");
            }
            btnOk.setOnClickListener(new DismissDialogListener(dialog));
            // Both the close icon and the OK button end here, so the coin animation and label
            // refresh run once per dismissal.
            dialog.setOnDismissListener((dialog1) -> {
                PB_CommonMethods.playCoinAnimation(Buddy_GiveAway_Activity.this, mainLayout, pointsLayout);
                pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
            });
            // The dialog is shown only while the activity is not finishing, and the animation is
            // only scheduled when it is shown.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
                // The 500 ms delay lets the bottom slide-in animation run before the celebration
                // plays.
                new Handler().postDelayed(() -> {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }, 500);
            }
        } else if (resultModel.getStatus().equals("0") || resultModel.getStatus().equals("2")) {
            try {
                // Uses a full-screen light theme with a translucent black background and a
                // translucent status bar.
                Dialog popup_dialog = new Dialog(Buddy_GiveAway_Activity.this, android.R.style.Theme_Light);
                popup_dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                popup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = popup_dialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                popup_dialog.setContentView(R.layout.dialog_notify);
                // Back press does not close it; the OK button's listener receives the activity,
                // the dialog and the full result model.
                popup_dialog.setCancelable(false);
                Button btnOK = popup_dialog.findViewById(R.id.btnOk);
                TextView tvTitle = popup_dialog.findViewById(R.id.tvTitle);
                tvTitle.setText("Daily Giveaway");
                TextView tvMessage = popup_dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(resultModel.getMessage());
                // The default button text is kept unless the result gives a non-blank button name.
                if (!PB_CommonMethods.isBlank(resultModel.getBtn_name())) {
                    btnOK.setText(resultModel.getBtn_name());
                }
                btnOK.setOnClickListener(new GiveAwayOkListener(Buddy_GiveAway_Activity.this, popup_dialog, resultModel));
                // Not shown when the activity is finishing, which avoids showing a window for a
                // closing screen.
                if (!isFinishing()) {
                    popup_dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
