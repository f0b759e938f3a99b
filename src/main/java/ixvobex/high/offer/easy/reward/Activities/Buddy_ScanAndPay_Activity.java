/*
 * Runs the Scan & Pay screen in one of two modes chosen in onCreate by whether a "upiId" extra is
 * present. In pay mode, every edit of the amount field clears any applied coupon and recomputes
 * the points label. The coupon dialog sends the current points to applyCouponCode, which sets
 * appliedCoupon and couponModel together when the server accepts the code. Pay Now fixes amount
 * and totalPoints, and the confirm popup starts PB_ScanAndPay_Async and swaps the form for the
 * progress layout. onScanAndPayResponse and onScanAndPayFailed then show either the success layout
 * or the form again, reading those same two fields.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ixvobex.high.offer.easy.reward.Async.Models.PB_CouponCode_Model;
import ixvobex.high.offer.easy.reward.Async.Models.PB_FinalWithdrawPointsResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TopAds;
import ixvobex.high.offer.easy.reward.Async.PB_ScanAndPay_Async;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started without extras (screen "52" before the intro was seen) it explains Scan & Pay, records
 * that the intro was seen and leads to the scanner. Started by Buddy_Scan_Activity with the payee
 * extras it is the pay screen: amount from minPayAmount up (prefilled with the QR's paymentAmount),
 * points at the home data's point value plus the charge below minPayAmountForCharges,
 * an optional coupon, a confirm popup and the payment result.
 */
public class Buddy_ScanAndPay_Activity extends AppCompatActivity {
    /**
     * Parsed from the stored "HomeData" JSON in onCreate, and null when nothing is stored. Its
     * point value converts rupees to points and is sent with the payment.
     */
    public PB_ResponseModel homeData;
    /**
     * Payee details from the scanner's intent extras; a null upiId selects intro mode.
     */
    public String upiId, name, upiImage, homeNote;
    public PB_TopAds topAds;
    /**
     * These int extras default to 0 when absent. A minPayAmount of 0 lets any positive amount
     * pass, and a minPayAmountForCharges of 0 means no amount ever carries a charge.
     */
    public int paymentAmount, minPayAmount, minPayAmountForCharges, charges;
    public EditText amountInput;
    public TextView pointsText, pointsDeductionText, chargesText, couponCodeText, couponDeductionText;
    /**
     * During payment only one of these is visible at a time: the form, the progress view or the
     * result.
     */
    public LinearLayout paymentLayout, paymentProgressLayout, paymentSuccessLayout;
    /**
     * Amount and points of the payment being confirmed; kept for the success view.
     */
    public int amount;
    /**
     * Holds either the accepted coupon's total or the computed points for the amount, as a string
     * ready to display and send.
     */
    public String totalPoints;
    /**
     * Set by a coupon the server accepted for the current amount; cleared when the amount changes.
     */
    public String appliedCoupon;
    /**
     * Set and cleared together with appliedCoupon, so updatePoints can read its total whenever
     * appliedCoupon is non-null.
     */
    public PB_CouponCode_Model couponModel;
    /**
     * Kept so a successful coupon reply can close the sheet that sent it.
     */
    public Dialog couponDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_scan_and_pay);
        // Read once per screen; a later change to the stored home data does not reach this screen
        // until it is recreated.
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> onBackPressed());
        pointsText = findViewById(R.id.tvPoints);
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        paymentLayout = findViewById(R.id.layoutPayment);
        paymentProgressLayout = findViewById(R.id.layoutPaymentProgress);
        paymentSuccessLayout = findViewById(R.id.layoutPaymentSuccess);

        upiId = getIntent().getStringExtra("upiId");
        // The intro is chosen only by the missing "upiId" extra; the other extras are not checked.
        if (upiId == null) {
            showIntroduction();
        } else {
            showPayment();
        }
    }

    /**
     * The intro is shown once: screen "52" opens the scanner from now on.
     */
    public final void showIntroduction() {
        // The flag is written as soon as the intro is displayed, so leaving without pressing start
        // also counts as having seen it.
        PB_SharedPrefs.getInstance().setBoolean("isShowScanAndPayInfo", true);
        findViewById(R.id.layoutIntroduction).setVisibility(View.VISIBLE);
        LottieAnimationView ivLottie = findViewById(R.id.ivLottie);
        ivLottie.setAnimation(R.raw.buddy_scan_and_pay);
        ivLottie.playAnimation();
        Button btnLetsStart = findViewById(R.id.btnLetsStart);
        btnLetsStart.setOnClickListener(view -> {
            // Request code 111 is the one onRequestPermissionsResult matches to continue to the
            // scanner.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
            } else {
                openScanner();
            }
        });
    }

    public final void openScanner() {
        startActivity(new Intent(Buddy_ScanAndPay_Activity.this, Buddy_Scan_Activity.class));
        // This screen finishes when the scanner opens, so Back from the scanner does not return to
        // the intro.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // An empty result array, as when the request is interrupted, is treated as a denial
            // and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                PB_CommonMethods.showToast(this, "Allow camera permission!");
            }
        }
    }

    public final void showPayment() {
        name = getIntent().getStringExtra("name");
        upiImage = getIntent().getStringExtra("upiImage");
        homeNote = getIntent().getStringExtra("homeNote");
        topAds = (PB_TopAds) getIntent().getSerializableExtra("topAds");
        // A QR code without an amount leaves paymentAmount at 0, and the field stays empty.
        paymentAmount = getIntent().getIntExtra("paymentAmount", 0);
        minPayAmount = getIntent().getIntExtra("minPayAmount", 0);
        minPayAmountForCharges = getIntent().getIntExtra("minPayAmountForCharges", 0);
        charges = getIntent().getIntExtra("charges", 0);
        paymentLayout.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvUpiId)).setText(upiId);
        // The payee icon is shown and loaded only when an image URL is given.
        if (!PB_CommonMethods.isBlank(upiImage)) {
            ImageView ivIconUpi = findViewById(R.id.ivIconUpi);
            ivIconUpi.setVisibility(View.VISIBLE);
            Glide.with(Buddy_ScanAndPay_Activity.this).load(upiImage).into(ivIconUpi);
        }
        try {
            if (!PB_CommonMethods.isBlank(homeNote)) {
                WebView webNote = findViewById(R.id.webNote);
                // The HTML note renders with JavaScript on; any WebView failure is caught so the
                // rest of the form still gets set up.
                webNote.getSettings().setJavaScriptEnabled(true);
                webNote.setVisibility(View.VISIBLE);
                webNote.loadDataWithBaseURL(null, homeNote, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (topAds != null) {
            PB_CommonMethods.showTopBanner(this, findViewById(R.id.layoutTopAds), topAds);
        }
        ((TextView) findViewById(R.id.textamount)).setText("Minimum amount \u20b9" + minPayAmount);

        amountInput = findViewById(R.id.etAmount);
        pointsDeductionText = findViewById(R.id.tvPointsDeduction);
        chargesText = findViewById(R.id.txtSettleAmt);
        couponCodeText = findViewById(R.id.tvCouponCode);
        couponDeductionText = findViewById(R.id.tvCouponPointsDeduction);
        // Attached before the prefill below, so the setText there already runs clearCoupon and
        // updatePoints.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * A coupon was checked against the old amount, so a new amount drops it.
             */
            @Override
            public void afterTextChanged(Editable s) {
                clearCoupon();
                updatePoints();
            }
        });
        // A QR code that carries an amount fills it in.
        if (paymentAmount > 0) {
            // Setting the text fires afterTextChanged, which clears any coupon and updates the
            // label.
            amountInput.setText(String.valueOf(paymentAmount));
        }
        // Also covers the case without a prefill, so the charge line and points label match the
        // empty field from the start.
        updatePoints();

        findViewById(R.id.layoutCouponCode).setOnClickListener(view -> {
            // A coupon is checked against the points for the amount, so a positive amount is
            // needed before the sheet opens.
            if (getAmount() <= 0) {
                PB_CommonMethods.showToast(this, "Please enter amount");
            } else {
                showCouponDialog();
            }
        });

        Button btnPayNow = findViewById(R.id.btnPayNow);
        btnPayNow.setOnClickListener(view -> {
            // The amount is fixed here, and the confirm popup, the request and the success view
            // all use this value even if the field changes later.
            amount = getAmount();
            // The checks run in order: an empty or non-numeric field gives "Please enter amount",
            // then an amount below the minimum is refused. With minPayAmount 10, "5" gets the
            // minimum toast and "" the enter-amount toast.
            if (amount <= 0) {
                PB_CommonMethods.showToast(this, "Please enter amount");
            } else if (amount < minPayAmount) {
                PB_CommonMethods.showToast(this, "Minimum payment amount is \u20b9" + minPayAmount);
            } else {
                // An applied coupon's total replaces the computed points; the coupon is dropped on
                // every edit, so it always belongs to this amount.
                totalPoints = appliedCoupon != null ? couponModel.getTotalAmount() : String.valueOf(getPoints(amount));
                showConfirmDialog();
            }
        });
    }

    public final int getAmount() {
        try {
            // Empty, non-numeric or out-of-int-range text parses to 0; text such as "-5" still
            // gives a negative number, which callers treat like 0.
            return Integer.parseInt(amountInput.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The extra charge applies to amounts below minPayAmountForCharges.
     */
    public final int getCharge(int amount) {
        // With minPayAmountForCharges 100 and charges 5, an amount of 50 is charged 5, while 100
        // or more is charged 0.
        return amount < minPayAmountForCharges ? charges : 0;
    }

    /**
     * Points for the amount plus its charge at the home data's point value ("100" means 100 points
     * per rupee).
     */
    public final int getPoints(int amount) {
        try {
            // With point value "100", minPayAmountForCharges 100 and charges 5, an amount of 50
            // gives round(55 × 100) = 5500 and 200 gives 20000. A value that cannot be parsed, or
            // missing home data, returns 0.
            return (int) Math.round((amount + getCharge(amount)) * Double.parseDouble(homeData.getPointValue()));
        } catch (Exception e) {
            return 0;
        }
    }

    public final void updatePoints() {
        int amount = getAmount();
        // The charge line appears only for a positive amount that actually carries a charge.
        if (amount > 0 && getCharge(amount) > 0) {
            chargesText.setVisibility(View.VISIBLE);
            chargesText.setText("Extra charges \u20b9" + getCharge(amount) + " on payments below \u20b9" + minPayAmountForCharges);
        } else {
            chargesText.setVisibility(View.GONE);
        }
        // While a coupon is applied the label shows the coupon's total in place of the computed
        // points.
        String points = appliedCoupon != null ? couponModel.getTotalAmount() : String.valueOf(getPoints(amount));
        pointsDeductionText.setText(points + " Points will be deducted");
    }

    public final void clearCoupon() {
        // Only an applied coupon resets the sheet's texts, so the watcher's call on each keystroke
        // changes nothing otherwise.
        if (appliedCoupon != null) {
            appliedCoupon = null;
            couponModel = null;
            couponCodeText.setText("Apply Coupon Code");
            couponDeductionText.setVisibility(View.GONE);
        }
    }

    public final void showCouponDialog() {
        // A new dialog is built on each open, and the field points to the latest one.
        couponDialog = new Dialog(this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.coupon_code_bottom_sheet_layout);
        EditText etCouponCode = couponDialog.findViewById(R.id.etCouponCode);
        Button btnSubmit = couponDialog.findViewById(R.id.btnSubmit);
        ImageView ivClose = couponDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> couponDialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            String code = etCouponCode.getText().toString().trim();
            if (code.length() == 0) {
                PB_CommonMethods.showToast(this, "Please enter coupon code");
            } else {
                // The server receives points for the current amount including its charge, not the
                // rupee amount.
                applyCouponCode(code, String.valueOf(getPoints(getAmount())));
            }
        });
        couponDialog.show();
        // Gives the bottom-sheet look: full width, content height, the bottom drawable, the dialog
        // animation style and bottom gravity.
        couponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        couponDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
        couponDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        couponDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Asks the server to check the coupon against the payment's points ("amount"). Status "1" answers with
     * mainAmount, DiscountAmount and totalAmount in points.
     */
    public final void applyCouponCode(String couponCode, String points) {
        // The same cipher instance encrypts the request and decrypts the reply.
        PB_Cipher cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", PB_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("userToken", PB_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("couponCode", couponCode);
            jsonObject.put("amount", points);
            // The random value goes both inside the encrypted JSON and beside the token as a
            // separate call argument.
            int random = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", random);
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call = apiService.applyCouponCode(PB_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // The loader is closed before parsing, so a bad reply does not leave it on
                        // screen.
                        PB_CommonMethods.dismissLoader();
                        PB_CouponCode_Model model = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_CouponCode_Model.class);
                        // Status "5" resets the app data and returns before any token or in-app
                        // handling.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(Buddy_ScanAndPay_Activity.this);
                            return;
                        }
                        // A refreshed token from the reply is stored for any other status,
                        // accepted or not.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }
                        if (model.getStatus().equals("1")) {
                            // appliedCoupon and couponModel are set before updatePoints so the
                            // label switches to the coupon total.
                            appliedCoupon = couponCode;
                            couponModel = model;
                            couponCodeText.setText(couponCode + " applied");
                            couponDeductionText.setVisibility(View.VISIBLE);
                            couponDeductionText.setText("Coupon discount: " + model.getDiscountAmount() + " Points");
                            updatePoints();
                            if (couponDialog != null) {
                                couponDialog.dismiss();
                            }
                        } else {
                            // A refused code leaves the sheet open with its text so the user can
                            // correct it.
                            PB_CommonMethods.showNotifyDialog(Buddy_ScanAndPay_Activity.this, getString(R.string.app_name), model.getMessage(), false);
                        }
                        // The reply's in-app event name is passed to Firebase In-App Messaging for
                        // any status other than "5".
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // A null body or a reply that fails to decrypt or parse ends here: it is
                        // printed, and the sheet stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call closes the loader silently; other failures show the timeout
                    // message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(Buddy_ScanAndPay_Activity.this, getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the request still closes the loader opened above.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }

    public final void showConfirmDialog() {
        try {
            // A full-screen light-theme dialog with a translucent black background makes the
            // confirm popup overlay the form.
            final Dialog dialog = new Dialog(Buddy_ScanAndPay_Activity.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_confirm_payment);
            dialog.setCancelable(true);
            ((TextView) dialog.findViewById(R.id.tvName)).setText(name);
            ((TextView) dialog.findViewById(R.id.tvUpiId)).setText(upiId);
            ((TextView) dialog.findViewById(R.id.tvAmount)).setText("\u20b9" + amount);
            ((TextView) dialog.findViewById(R.id.tvPointsDeduction)).setText(totalPoints + " Points");
            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(view -> dialog.dismiss());
            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setOnClickListener(view -> {
                // The popup closes and the form gives way to the progress view, which stays until
                // onScanAndPayResponse or onScanAndPayFailed hides it.
                dialog.dismiss();
                paymentLayout.setVisibility(View.GONE);
                paymentProgressLayout.setVisibility(View.VISIBLE);
                // Sends the totalPoints and amount fixed at Pay Now, along with the home data's
                // point value.
                new PB_ScanAndPay_Async(Buddy_ScanAndPay_Activity.this, upiId, name, "", totalPoints,
                        homeData.getPointValue(), "", String.valueOf(amount));
            });
            // Showing a dialog on an activity that is finishing would fail for lack of a window,
            // so the popup is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "1" shows the transaction; any other status brings the form back with the message.
     */
    public void onScanAndPayResponse(PB_FinalWithdrawPointsResponseModel model) {
        // The progress view is hidden whatever the status.
        paymentProgressLayout.setVisibility(View.GONE);
        if (model.getStatus().equals("1")) {
            // The stored balance changes only when the reply carries earned points, and the header
            // is re-read from prefs either way.
            if (!PB_CommonMethods.isBlank(model.getEarningPoint())) {
                PB_SharedPrefs.getInstance().setString("EarnedPoints", model.getEarningPoint());
            }
            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
            // The form stays hidden on success, so only the result and Done remain.
            paymentSuccessLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvSuccessMessage)).setText(model.getMessage());
            ((TextView) findViewById(R.id.tvAmountSuccess)).setText("\u20b9" + amount);
            ((TextView) findViewById(R.id.tvPointsDeductedSuccess)).setText(totalPoints + " Points");
            ((TextView) findViewById(R.id.tvNameSuccess)).setText(name + "\n" + upiId);
            ((TextView) findViewById(R.id.tvTransactionIdSuccess)).setText(model.getTxnID());
            ((TextView) findViewById(R.id.tvTransactionDateSuccess)).setText(PB_CommonMethods.formatDate(model.getEntryDate()));
            findViewById(R.id.ivShareSuccess).setOnClickListener(view -> {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, model.getShareText());
                startActivity(Intent.createChooser(share, "Share"));
            });
            // Done closes the screen, since a finished payment cannot be edited.
            findViewById(R.id.btnDone).setOnClickListener(view -> finish());
            // Checking for null first means a reply without this field shows no rate dialog.
            if (model.getIsRateus() != null && model.getIsRateus().equals("1")) {
                PB_CommonMethods.showRateDialog(this);
            }
        } else {
            // Brings the form back with its amount and coupon unchanged so the user can try again.
            paymentLayout.setVisibility(View.VISIBLE);
            PB_CommonMethods.showNotifyDialog(this, getString(R.string.app_name), model.getMessage(), false);
        }
    }

    /**
     * The request failed before a reply could be handled: the form comes back for another try.
     */
    public void onScanAndPayFailed() {
        paymentProgressLayout.setVisibility(View.GONE);
        // Unlike a refused reply, no message is shown here.
        paymentLayout.setVisibility(View.VISIBLE);
    }
}
