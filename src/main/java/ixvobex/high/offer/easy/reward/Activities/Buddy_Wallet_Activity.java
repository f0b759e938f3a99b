/*
 * Shows the wallet screen: it reads the cached user and home data from preferences as JSON, shows
 * point and rupee totals, and links to withdrawal, points history and withdrawal history. When the
 * home data carries a task balance, it also fills an offer card and a blinking bonus label, and
 * tapping that label can open a claim dialog. onCreate does the one-time binding and setup.
 * onResume rewrites the totals each time the screen comes back to the foreground. The homeResponse
 * field is read once in onCreate and then shared by the listeners, the dialog and onResume.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RequestModel;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.playtimeads.PrefsHelper;

/**
 * Every view field is bound once in onCreate, so the listeners and onResume depend on onCreate
 * having run first.
 */
public class Buddy_Wallet_Activity extends AppCompatActivity {

    public LinearLayout withdrawButton, pointHistoryLayout, withdrawalHistoryLayout, offerListLayout;
    public ImageView backButton;
    public TextView offerTitle, offerDescription, offerPoints, walletPoints, walletRupees, walletRupeesOffer;
    public LottieAnimationView offerLottie;
    public RoundedImageView offerIcon;
    public ProgressBar progressBar;
    public RelativeLayout offerIconLayout;
    /**
     * Home payload decoded from the "HomeData" preference. The offer card, the bonus label, the
     * dialog and onResume's rupee conversion all read this one copy, so they reflect the data as
     * it was when the screen was created.
     */
    public PB_ResponseModel homeResponse;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_wallet);
        // Both objects come from JSON stored in preferences under "User_Details" and "HomeData"
        // and are decoded with Gson into the request and response model classes.
        PB_RequestModel userDetails = PrefsHelper.readJson("User_Details", new Gson(), PB_RequestModel.class);
        homeResponse = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);

        withdrawButton = findViewById(R.id.btnWithdraw);
        backButton = findViewById(R.id.ivBack);
        pointHistoryLayout = findViewById(R.id.layoutPointHistory);
        withdrawalHistoryLayout = findViewById(R.id.layoutWithdrawalHistory);
        walletPoints = findViewById(R.id.tvWalletPoints);
        walletRupees = findViewById(R.id.tvWalletRupees);
        walletRupeesOffer = findViewById(R.id.tvWalletRupeesOffer);
        offerListLayout = findViewById(R.id.OfferListLayout);
        offerIconLayout = findViewById(R.id.layoutIconOfferList);
        progressBar = findViewById(R.id.probrOfferList);
        offerIcon = findViewById(R.id.ivIconOfferList);
        offerLottie=findViewById(R.id.ivLottieOfferList);
        offerTitle=findViewById(R.id.tvTitleOfferList);
        offerDescription=findViewById(R.id.tvDescriptionOfferList);
        offerPoints=findViewById(R.id.tvPointsOfferList);


        // Withdraw opens without a login check, unlike the two history rows below, which send
        // logged-out users to the login dialog.
        withdrawButton.setOnClickListener(view -> {
            startActivity(new Intent(this, Buddy_WithdrawType_Activity.class));
        });
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
        pointHistoryLayout.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(this, Buddy_PointsHistory_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });

        // Opens the same history activity as the points row, but adds a "type" extra of "17" and a
        // "Withdrawal History" title. The points row sends no extras.
        withdrawalHistoryLayout.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                Intent intent = new Intent(this, Buddy_PointsHistory_Activity.class);
                intent.putExtra("type", "17");
                intent.putExtra("title", "Withdrawal History");
                startActivity(intent);
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });
        // The bonus label shows only when the login flag is set and a task balance exists. In
        // every other case it is hidden. This check reads the flag through PB_SharedPrefs, while
        // the click listeners read it through PrefsHelper.
        if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
            if (homeResponse.getTaskBalance() != null) {
                walletRupeesOffer.setVisibility(View.VISIBLE);
                // Fades alpha from 0 to 1 over 450 ms after a 10 ms offset, then plays in reverse
                // forever. Each blink is 450 ms fading in plus 450 ms fading out, about 0.9 s per
                // cycle.
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(450);
                animation.setStartOffset(10);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                walletRupeesOffer.startAnimation(animation);
                // Shows the formatted rupee balance with a leading " + ", so it reads as an
                // addition to the wallet total beside it.
                walletRupeesOffer.setText(" + " + PB_CommonMethods.getFormattedRupeeBalance());
            } else {
                walletRupeesOffer.setVisibility(View.GONE);
            }
        }
        else {
            walletRupeesOffer.setVisibility(View.GONE);
        }
        // Unlike the bonus label, the offer card does not depend on login; only a task balance
        // being present decides it.
        if (homeResponse.getTaskBalance() != null) {
            offerListLayout.setVisibility(View.VISIBLE);
            // The icon area appears only for a non-null, non-blank icon value. Otherwise the whole
            // icon layout, spinner included, is hidden.
            if (homeResponse.getTaskBalance().getIcon() != null && !PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getIcon())) {
                offerIconLayout.setVisibility(View.VISIBLE);
                // The icon type is chosen by substring. A value such as "coin.json" is played as a
                // Lottie animation, while "coin.png" goes to Glide as an image.
                if (homeResponse.getTaskBalance().getIcon().contains(".json")) {
                    offerIcon.setVisibility(View.GONE);
                    offerLottie.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(offerLottie, homeResponse.getTaskBalance().getIcon());
                    offerLottie.setRepeatCount(LottieDrawable.INFINITE);
                    // Only onAnimationStart acts. It hides the spinner once playback begins, which
                    // means the animation has loaded; the other three callbacks do nothing.
                    offerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animator) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animator) {
                        }
                    });
                } else {
                    offerIcon.setVisibility(View.VISIBLE);
                    offerLottie.setVisibility(View.GONE);
                    // The spinner is hidden only when the image arrives. On failure it stays
                    // visible. Both callbacks return false, so Glide still does its default
                    // handling, such as setting the drawable into offerIcon.
                    Glide.with(this).load(homeResponse.getTaskBalance().getIcon()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object model, @NonNull Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                    }).into(offerIcon);
                }
            } else {
                offerIconLayout.setVisibility(View.GONE);
            }

            // Title, description and points each follow the same rule: the view is shown with the
            // text when the value is non-null and non-blank, and hidden otherwise.
            if (homeResponse.getTaskBalance().getTitle() != null && !PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getTitle())) {
                offerTitle.setVisibility(View.VISIBLE);
                offerTitle.setText(homeResponse.getTaskBalance().getTitle());
            } else {
                offerTitle.setVisibility(View.GONE);
            }

            if (homeResponse.getTaskBalance().getDescription() != null && !PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getDescription())) {
                offerDescription.setVisibility(View.VISIBLE);
                offerDescription.setText(homeResponse.getTaskBalance().getDescription());
            } else {
                offerDescription.setVisibility(View.GONE);
            }

            if (homeResponse.getTaskBalance().getPoints() != null && !PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getPoints())) {
                offerPoints.setVisibility(View.VISIBLE);
                offerPoints.setText(homeResponse.getTaskBalance().getPoints());
            } else {
                offerPoints.setVisibility(View.GONE);
            }
            // Tapping the card passes the task balance's screen number, title, URL and id to the
            // shared navigation helper, with null for the other two arguments.
            offerListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PB_CommonMethods.handleScreenNavigation(Buddy_Wallet_Activity.this, homeResponse.getTaskBalance().getScreenNo(), homeResponse.getTaskBalance().getTitle(), homeResponse.getTaskBalance().getUrl(), null, homeResponse.getTaskBalance().getId(), null);
                }
            });

        } else {
            offerListLayout.setVisibility(View.GONE);
        }

        // The dialog opens only when isTaskBalanceDialog is exactly "1". Any other value,
        // including null, makes the tap do nothing.
        walletRupeesOffer.setOnClickListener(v -> {
            if (homeResponse.getTaskBalance().getIsTaskBalanceDialog() != null && homeResponse.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
                Dialog dialog = new Dialog(Buddy_Wallet_Activity.this);
                // A transparent window background lets the dialog layout's own shape show. With no
                // title, and with both back and outside-touch cancelling disabled, only the Cancel
                // and Claim buttons can close it.
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_offer);
                TextView offerdialogPoints = dialog.findViewById(R.id.TaskBalanceEarningPoints);
                TextView offerdialogExpire = dialog.findViewById(R.id.TaskBalanceExpiryDate);
                ImageView iconImage = dialog.findViewById(R.id.ivIcon);
                LottieAnimationView iconLottie = dialog.findViewById(R.id.ltIcon);
                TextView offerdialogtitle = dialog.findViewById(R.id.OfferTitle);
                TextView offerdialogDesc = dialog.findViewById(R.id.OfferDescription);
                Button OfferCancel = dialog.findViewById(R.id.OfferCancel);
                Button OfferClaim = dialog.findViewById(R.id.OfferClaim);
                // The null check is on points, but the text shown is the formatted rupee balance,
                // the same value the bonus label displays.
                if (homeResponse.getTaskBalance().getPoints() != null) {
                    offerdialogPoints.setText(PB_CommonMethods.getFormattedRupeeBalance());
                }
                // The expiry line is set only when an end date exists; otherwise the layout's
                // default text stays.
                if (homeResponse.getTaskBalance().getEndDate() != null) {
                    offerdialogExpire.setText("Expires on " + PB_CommonMethods.formatDate(homeResponse.getTaskBalance().getEndDate()));
                }
                // Uses the same ".json" rule as the offer card, but without a spinner or load
                // listener.
                if (homeResponse.getTaskBalance().getIcon() != null) {
                    if (homeResponse.getTaskBalance().getIcon().contains(".json")) {
                        iconImage.setVisibility(View.GONE);
                        iconLottie.setVisibility(View.VISIBLE);
                        PB_CommonMethods.loadLottieFromUrl(iconLottie, homeResponse.getTaskBalance().getIcon());
                        iconLottie.setRepeatCount(LottieDrawable.INFINITE);
                    } else {
                        iconImage.setVisibility(View.VISIBLE);
                        iconLottie.setVisibility(View.GONE);
                        Glide.with(this).load(homeResponse.getTaskBalance().getIcon()).into(iconImage);
                    }
                }
                // Title and description replace the layout's default text only when they are not
                // blank.
                if (!PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getTitle())) {
                    offerdialogtitle.setText(homeResponse.getTaskBalance().getTitle());
                }
                if (!PB_CommonMethods.isBlank(homeResponse.getTaskBalance().getDescription())) {
                    offerdialogDesc.setText(homeResponse.getTaskBalance().getDescription());
                }
                OfferCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Claim navigates exactly as the offer card does, then dismisses the dialog so it
                // is not left on the previous screen.
                OfferClaim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PB_CommonMethods.handleScreenNavigation(Buddy_Wallet_Activity.this, homeResponse.getTaskBalance().getScreenNo(), homeResponse.getTaskBalance().getTitle(), homeResponse.getTaskBalance().getUrl(), null, homeResponse.getTaskBalance().getId(), null);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Runs after onCreate and again on every return to this screen, so totals changed elsewhere
     * show up here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Shows the earned points as stored in shared prefs.
            walletPoints.setText(PB_SharedPrefs.getInstance().getEarnedPoints());
            // The rupee text is rewritten only when the home data has a point value to convert
            // with; otherwise the previous text stays.
            if(homeResponse.getPointValue()!=null) {
                walletRupees.setText(PB_CommonMethods.formatRupeeAmount(PB_SharedPrefs.getInstance().getEarnedPoints(), homeResponse.getPointValue()));
            }
        }catch (Exception e){
            // Any exception during the refresh is printed and swallowed, so the screen stays open
            // with whatever text it already had.
            e.printStackTrace();
        }
    }
}
