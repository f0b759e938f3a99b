/*
 * Shows the profile screen and switches between a logged-in layout and a guest layout, based on
 * the "isLogin" flag in PB_SharedPrefs. It wires each row to the refer, wallet, scratch card,
 * contact, web and sign-in screens, or to the delete-account and banner dialogs. For logged-in
 * users, onCreate starts PB_GetUserProfile_Async with this activity. The public bindProfile fills
 * the name, email, picture, HTML note, coupon row and top banner from a profile model handed to
 * it. homeData, read from the stored "HomeData" JSON, supplies the privacy policy URL and the
 * delete-option flag.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RequestModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_UserProfileModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetUserProfile_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class Buddy_Profile_Activity extends AppCompatActivity {

    LinearLayout inviteLayout, privacyPolicyLayout, feedbackLayout, walletLayout, couponLayout,
            loginLayout, deleteAccountLayout, withoutLoginLayout, withoutPrivacyPolicyLayout,
            withoutFeedbackLayout;
    RelativeLayout profileLayout;
    ImageView backButton, logoutButton, loginButton,quadrantImage;
    CircleImageView profilePic;
    TextView nameText, emailText;
    PB_UserProfileModel profileModel;
    PB_RequestModel userDetails;
    PB_ResponseModel homeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.setupWindowStyle(this);
        setContentView(R.layout.activity_pb_profile);

        // Only a logged-in user triggers the profile fetch, and the task receives this activity;
        // guests never start it, and the guest branch below keeps the profile views hidden.
        if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
            new PB_GetUserProfile_Async(this);
        }

        inviteLayout = findViewById(R.id.layoutInvite);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        feedbackLayout = findViewById(R.id.layoutFeedback);
        loginButton = findViewById(R.id.btnLogin);
        withoutFeedbackLayout = findViewById(R.id.withoutLayoutFeedback);
        withoutPrivacyPolicyLayout = findViewById(R.id.withoutPrivacy_policy);
        quadrantImage = findViewById(R.id.ivQuadrent);
        withoutLoginLayout = findViewById(R.id.withoutLogin);
        deleteAccountLayout = findViewById(R.id.layoutDeleteAccount); 
        walletLayout = findViewById(R.id.layoutWallet);
        couponLayout = findViewById(R.id.layoutCoupon);
        ImageView ivLeaderboard =findViewById(R.id.ivAdjoeLeaderboard);
        profileLayout = findViewById(R.id.layoutProfile);
        loginLayout = findViewById(R.id.layoutLogin);
        profilePic = findViewById(R.id.ivProfilePic);
        nameText = findViewById(R.id.tvName);
        emailText = findViewById(R.id.tvEmail);
        backButton = findViewById(R.id.ivBack);
        logoutButton = findViewById(R.id.layoutLogout);
        // homeData is read once here and used later by both privacy-policy listeners and by the
        // delete-option check.
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);

        // Listener wiring and visibility setup share one try block, so an exception at any step
        // skips every step after it and is only printed.
        try {
            inviteLayout.setOnClickListener(view -> startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_Refer_Activity.class)));

            privacyPolicyLayout.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Buddy_Profile_Activity.this, Buddy_Web_Activity.class);
                    intent.putExtra("URL", homeData.getPrivacyPolicy());
                    intent.putExtra("Title", "Privacy Policy");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The guest layout has its own privacy row, and it builds the same intent as the
            // logged-in one above.
            withoutPrivacyPolicyLayout.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(Buddy_Profile_Activity.this, Buddy_Web_Activity.class);
                    intent.putExtra("URL", homeData.getPrivacyPolicy());
                    intent.putExtra("Title", "Privacy Policy");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            walletLayout.setOnClickListener(view -> startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_Wallet_Activity.class)));
            couponLayout.setOnClickListener(view -> startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_ScratchCard_Activity.class)));
            // Both feedback rows, the logged-in one and the guest copy, open the contact screen
            // with a "title" extra of "Give Feedback".
            feedbackLayout.setOnClickListener(view -> startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_Contact_Activity.class).putExtra("title", "Give Feedback")));
            withoutFeedbackLayout.setOnClickListener(view -> startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_Contact_Activity.class).putExtra("title", "Give Feedback")));
            loginButton.setOnClickListener(view -> {
                try {
                    startActivity(new Intent(Buddy_Profile_Activity.this, Buddy_SignIn_Activity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            deleteAccountLayout.setOnClickListener(view -> {
                try {
                    PB_CommonMethods.showDeleteAccountDialog(Buddy_Profile_Activity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // The logout control only opens the banner dialog with a null second argument; no
            // login state is changed in this class.
            logoutButton.setOnClickListener(view -> {
                try {
                    PB_CommonMethods.showBannerDialog(Buddy_Profile_Activity.this, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            backButton.setOnClickListener(view -> onBackPressed());
            // Logged in shows the account rows and the profile header and hides the login prompts;
            // the feedback and privacy rows are not touched here and keep their layout visibility.
            if (PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                logoutButton.setVisibility(View.VISIBLE);
                walletLayout.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.VISIBLE);
                profileLayout.setVisibility(View.VISIBLE);
                quadrantImage.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                withoutLoginLayout.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);

                // The delete row is made visible only when the flag is exactly "1"; a blank value
                // or "0" leaves it at its layout default.
                if (!PB_CommonMethods.isBlank(homeData.getIsShowAccountDeleteOption()) &&
                        homeData.getIsShowAccountDeleteOption().equals("1")) {
                    deleteAccountLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The guest branch hides every account-related row, including feedback and
                // privacy, and shows the login button plus the guest copies of those rows.
                walletLayout.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
                inviteLayout.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
                privacyPolicyLayout.setVisibility(View.GONE);
                deleteAccountLayout.setVisibility(View.GONE);
                profileLayout.setVisibility(View.GONE);
                quadrantImage.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                withoutLoginLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // userDetails is re-parsed from the stored "User_Details" JSON on every resume; if
            // parsing throws, the previous value, possibly set by bindProfile, is kept.
            userDetails = new Gson().fromJson(PB_SharedPrefs.getInstance().getString("User_Details"), PB_RequestModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the model and its user details, then runs the note, coupon and banner steps in
     * separate try blocks, so a failure in one still lets the name, email and picture be bound.
     */
    public void bindProfile(PB_UserProfileModel profileModel) {
        this.profileModel = profileModel;
        this.userDetails = profileModel.getUserDetails();
        WebView webView;
        try {
            try{
                if (profileModel != null && !PB_CommonMethods.isBlank(profileModel.getHomeNote())) {
                    webView = findViewById(R.id.webNote);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    // The note is HTML loaded with a null base URL; the WebView is only made
                    // visible when the note is non-blank.
                    webView.loadDataWithBaseURL(null, profileModel.getHomeNote(), "text/html", "UTF-8", null);
                }
            }catch (Exception e){e.printStackTrace();}

            try {
                // This overrides the coupon visibility set in onCreate: only an exact "0" hides
                // the row, while "1" or a blank value shows it.
                if (!PB_CommonMethods.isBlank(profileModel.getIsShowCouponCode()) && profileModel.getIsShowCouponCode().equals("0")) {
                    couponLayout.setVisibility(View.GONE);
                }else {
                    couponLayout.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){e.printStackTrace();}
            try {
                // The banner is shown only when topAds exists and its image is non-blank.
                if (profileModel != null && profileModel.getTopAds() != null && !PB_CommonMethods.isBlank(profileModel.getTopAds().getImage())) {
                    PB_CommonMethods.showTopBanner(Buddy_Profile_Activity.this, findViewById(R.id.layoutTopAds), profileModel.getTopAds());
                }
            }catch (Exception e){e.printStackTrace();}
            emailText.setText(userDetails.getEmailId());
            // The name is first and last name joined by one space; by Java string concatenation, a
            // null part prints as "null".
            nameText.setText(userDetails.getFirstName() + " " + userDetails.getLastName());
            // The picture is loaded only for a non-null URL, and Glide resizes it to a square of
            // dim_80 pixels on each side; otherwise profilePic keeps its layout image.
            if (userDetails.getProfileImage() != null) {
                Glide.with(this)
                        .load(userDetails.getProfileImage())
                        .override(getResources().getDimensionPixelSize(R.dimen.dim_80),
                                getResources().getDimensionPixelSize(R.dimen.dim_80))
                        .into(profilePic);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
