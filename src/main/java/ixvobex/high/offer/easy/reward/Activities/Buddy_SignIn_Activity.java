/*
 * Runs the sign-in screen, where the user accepts the terms, may enter a referral code, and either
 * signs in with a Google account or skips. A Google result comes back through signInLauncher and
 * is exchanged for a Firebase credential. The signed-in user's email, photo and name are copied
 * into requestModel and passed to PB_SignIn_Async. Both the Firebase and the Google sessions are
 * then signed out again. The consent checkbox state and any stored referral code are kept in
 * PB_SharedPrefs, so they survive between launches.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import ixvobex.high.offer.easy.reward.Async.Models.PB_RequestModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_SignIn_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;
import com.playtimeads.SignInClickListener;

/**
 * Taps on loginLayout and skipButton are handed to SignInClickListener with codes 0 and 1;
 * signInLauncher delivers the Google account picker's result back here.
 */
public class Buddy_SignIn_Activity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    public CheckBox agreeCheckBox;
    public EditText referralCodeInput;
    public LinearLayout loginLayout;
    public AppCompatButton skipButton;
    public TextView termsTextView;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    /**
     * Created once per onCreate and filled in the sign-in callback. Email and photo are set only
     * when present, so a value from an earlier attempt on the same screen can remain.
     */
    public PB_RequestModel requestModel;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // super.onBackPressed() runs first. The whole process is then ended only when the user has
        // neither logged in nor chosen to skip, so backing out never leaves a half-started app
        // behind the sign-in screen.
        if (!PrefsHelper.readBoolean("isLogin") && !PrefsHelper.readBoolean("isSkippedLogin")){
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_sign_in);

        agreeCheckBox = findViewById(R.id.cbAgree);
        referralCodeInput = findViewById(R.id.etReferralCode);
        loginLayout = findViewById(R.id.layoutLogin);
        skipButton = findViewById(R.id.btnSkip);
        termsTextView = findViewById(R.id.clickable);
        String termsText = getString(R.string.i_agree_terms);
        SpannableString spannableString = new SpannableString(termsText);

        // Restores the last saved consent state; each later toggle is written straight back under
        // the same key.
        agreeCheckBox.setChecked(PB_SharedPrefs.getInstance().getBoolean("CHECKED"));
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            PB_SharedPrefs.getInstance().setBoolean("CHECKED",isChecked);
        });

        ClickableSpan privacyPolicy = new ClickableSpan(){

            @Override
            public void onClick(@NonNull View widget) {

                try {

                    // Builds the web screen's URL from the "HomeData" JSON saved in prefs. If that
                    // entry is missing or unparsable, the resulting exception is caught below and
                    // the tap does nothing.
                    Intent intent = new Intent(Buddy_SignIn_Activity.this, Buddy_Web_Activity.class);
                    Gson gson = new Gson();
                    PB_ResponseModel homeData = gson.fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
                    intent.putExtra("URL", homeData.getPrivacyPolicy());
                    intent.putExtra("Title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                super.updateDrawState(ds);
                // Runs after super, so colorPrimary replaces the default link colour while the
                // underline is kept.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan termsConditions = new ClickableSpan(){

            @Override
            public void onClick(@NonNull View widget) {

                try {

                    Intent intent = new Intent(Buddy_SignIn_Activity.this, Buddy_Web_Activity.class);
                    Gson gson = new Gson();
                    PB_ResponseModel homeData = gson.fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class);
                    intent.putExtra("URL", homeData.getTermsConditionUrl());
                    intent.putExtra("Title", getResources().getString(R.string.app_terms));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        };

        // Span offsets are fixed character positions in R.string.i_agree_terms: 15 to 29 covers 14
        // characters and 34 to 52 covers 18. If the string is edited, these must be updated, and a
        // string shorter than 52 characters makes setSpan throw.
        spannableString.setSpan(privacyPolicy, 15, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsConditions, 34, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTextView.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // methods.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        referralCodeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Letter spacing is applied only while the field has text
                referralCodeInput.post(new Runnable() {
                    @Override
                    public void run() {
                        referralCodeInput.setLetterSpacing(referralCodeInput.getText().toString().length() > 0 ? 0.2f : 0);
                    }
                });
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Prefills the referral field only when a non-empty code was stored; setText also fires
        // the watcher above, so spacing is applied to the prefilled code.
        if (PB_SharedPrefs.getInstance().getString("ReferData").length() > 0) {
            try {
                referralCodeInput.setText(PB_SharedPrefs.getInstance().getString("ReferData"));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        firebaseAuth = FirebaseAuth.getInstance();
        // Clears any leftover Firebase session, so the user read in the callback comes only from
        // the credential obtained on this screen.
        firebaseAuth.signOut();
        requestModel = new PB_RequestModel();

        // requestIdToken with the web client id is what makes account.getIdToken() available for
        // the Firebase credential below.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        loginLayout.setOnClickListener(new SignInClickListener(this, 0));
        skipButton.setOnClickListener(new SignInClickListener(this, 1));
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        try {
            // getResult throws ApiException when the picker is cancelled or fails, which jumps to
            // the catch at the end and skips the Firebase step.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

            // Passing this binds the listener to the activity's lifecycle, and completion is
            // delivered on the main thread.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    try {
                        if (task.isSuccessful()) {
                            // The user object is captured before signOut, because getCurrentUser
                            // returns null after it; the profile fields below are read from this
                            // captured object.
                            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

                            // Both sessions are closed right after reading the user, so neither
                            // Firebase nor Google sign-in state persists past this request.
                            FirebaseAuth.getInstance().signOut();
                            googleSignInClient.signOut();

                            if (firebaseUser.getEmail() != null) {
                                requestModel.setEmailId(firebaseUser.getEmail());
                            }
                            if (firebaseUser.getPhotoUrl() != null) {
                                // Ask for a larger profile photo than the default size. The size is the
                                // last "96" of the URL (as in "...=s96-c"); other digits stay as they are.
                                requestModel.setProfileImage(firebaseUser.getPhotoUrl().toString().trim().replaceFirst("96(?!.*96)", "256"));
                            }
                            // Only the first two words of the display name are used. For example,
                            // "Ann Marie Lee" gives first name "Ann" and last name "Marie", and
                            // "Lee" is dropped. A null display name sends no first name and an empty
                            // last name.
                            if (firebaseUser.getDisplayName() != null && firebaseUser.getDisplayName().trim().contains(" ")) {
                                // split(" ") does not merge repeated spaces: "Ann  Lee" splits
                                // into "Ann", "" and "Lee", which gives an empty last name.
                                String[] names = firebaseUser.getDisplayName().trim().split(" ");
                                requestModel.setFirstName(names[0]);
                                requestModel.setLastName(names[1]);
                            } else {
                                requestModel.setFirstName(firebaseUser.getDisplayName());
                                requestModel.setLastName("");
                            }

                            PB_CommonMethods.dismissLoader();
                            requestModel.setCaptchaToken("");
                            // The request is handed over by constructing PB_SignIn_Async; the
                            // instance is not kept. The captcha token is sent as an empty string.
                            new PB_SignIn_Async(Buddy_SignIn_Activity.this, requestModel);
                        } else {
                            // A failed Firebase sign-in hides the loader and resets both sessions,
                            // so the next tap starts from scratch.
                            PB_CommonMethods.dismissLoader();
                            FirebaseAuth.getInstance().signOut();
                            googleSignInClient.signOut();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This is called after the listener is attached, but completion is posted later on the
            // main thread, so the loader is always shown before onComplete can dismiss it.
            PB_CommonMethods.showLoader(this);

        } catch (Exception e){
            e.printStackTrace();
            e.printStackTrace();
            // Any exception from reading the account or building the credential ends up here. It
            // hides the loader and signs out of both clients, just like the failure branch.
            PB_CommonMethods.dismissLoader();
            FirebaseAuth.getInstance().signOut();
            googleSignInClient.signOut();
        }
    });
}
