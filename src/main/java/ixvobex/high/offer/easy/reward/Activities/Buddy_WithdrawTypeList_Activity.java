/*
 * Shows the options of one withdrawal method and runs the redeem flow for them. onCreate binds an
 * adapter to withdrawList and starts PB_GetWithdrawTypeList_Async for withdrawType, and
 * setWithdrawTypeList refills that same list from a list response. A tap compares the stored
 * earned points with the option's minimum and opens one of two dialogs. The redeem dialog collects
 * a customer id and starts PB_WithdrawPoints_Async with the same withdrawType, and
 * handleRedeemResponse updates the stored balance and the points label from a reply. withdrawType
 * is read in onCreate before either request starts, so both requests carry the method key from the
 * launching intent.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_WithdrawTypeList_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RedeemPoints;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawList;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawTypeListResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetWithdrawTypeList_Async;
import ixvobex.high.offer.easy.reward.Async.PB_WithdrawPoints_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the options of one withdrawal method (extra "type", titled by extra "title"). A tap on an
 * option opens the redeem dialog when the stored points reach its minimum, otherwise the
 * not-enough-points dialog.
 */
public class Buddy_WithdrawTypeList_Activity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Handed to the adapter in onCreate; setWithdrawTypeList changes it in place and then
     * notifies, and taps index into it by position.
     */
    public final ArrayList<PB_WithdrawList> withdrawList = new ArrayList<>();
    public LottieAnimationView noDataAnimation;
    public TextView titleText, pointsText;
    /**
     * Method key from the "type" extra, sent with the list request and with every redeem request
     * from this screen.
     */
    public String withdrawType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_withdraw_type_list);
        withdrawType = getIntent().getStringExtra("type");
        titleText = findViewById(R.id.tvTitle);
        pointsText = findViewById(R.id.tvPoints);
        recyclerView = findViewById(R.id.rvList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        titleText.setText(getIntent().getStringExtra("title"));
        // The label is filled from the stored points when the screen opens; handleRedeemResponse
        // redraws it after a successful redeem.
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PB_WithdrawTypeList_Adapter(withdrawList, this, new PB_WithdrawTypeList_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The position indexes withdrawList directly, so it has to match the list the
                    // adapter currently shows.
                    PB_WithdrawList item = withdrawList.get(position);
                    // Both values are strings parsed as doubles: "150" earned against a minimum of
                    // "100" opens the redeem dialog, and equal values do too, while "80" against
                    // "100" opens the not-enough dialog. A blank or non-numeric value throws
                    // NumberFormatException, which the catch prints, and no dialog opens.
                    if (Double.parseDouble(PB_SharedPrefs.getInstance().getEarnedPoints()) >= Double.parseDouble(item.getMinPoint())) {
                        showRedeemDialog(item);
                    } else {
                        showNotEnoughCoinsDialog(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Started after the adapter is attached, so the response has a list and an adapter to
        // fill.
        new PB_GetWithdrawTypeList_Async(this, withdrawType);
    }

    /**
     * Replaces the shown options with the response's list; an empty list shows the no-data
     * animation.
     */
    public void setWithdrawTypeList(PB_WithdrawTypeListResponseModel model) {
        // Cleared first so a repeated response replaces the options instead of appending; a null
        // list leaves the screen empty.
        withdrawList.clear();
        if (model.getWithdrawList() != null) {
            withdrawList.addAll(model.getWithdrawList());
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // The list and the no-data animation are toggled together, so exactly one of them is
        // visible.
        recyclerView.setVisibility(withdrawList.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(withdrawList.isEmpty() ? View.VISIBLE : View.GONE);
        if (withdrawList.isEmpty()) {
            // The animation runs only in the empty case.
            noDataAnimation.playAnimation();
        }
    }

    /**
     * Informs only: the earn-more button and the close area both just dismiss. The message uses
     * the raw strings, e.g. minimum "500", title "Gift Card" and balance "120" give "You need 500
     * points for Gift Card. You have 120 points."
     */
    public void showNotEnoughCoinsDialog(PB_WithdrawList item) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.dialog_not_enough_coins);
        TextView message = dialog.findViewById(R.id.tvMessage);
        message.setText("You need " + item.getMinPoint() + " points for " + item.getTitle() + ". You have " + PB_SharedPrefs.getInstance().getEarnedPoints() + " points.");
        dialog.findViewById(R.id.btnEarnMore).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.layout_close_dialog).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Asks for the customer id (mobile number, UPI id, ...) the payout goes to, then sends the
     * redeem request for this option.
     */
    public void showRedeemDialog(PB_WithdrawList item) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.dialog_redeem);
        ImageView icon = dialog.findViewById(R.id.ivIconDailog);
        LottieAnimationView lottieIcon = dialog.findViewById(R.id.ivLottieViewDailog);
        TextView title = dialog.findViewById(R.id.tvTitle);
        TextView message = dialog.findViewById(R.id.tvMessage);
        TextView hint = dialog.findViewById(R.id.tvHint);
        EditText customerIdInput = dialog.findViewById(R.id.etMobile);
        // A blank icon leaves both icon views as the layout sets them. A URL ending in ".json" is
        // played as a Lottie animation that loops forever, and any other URL is loaded into the
        // image view by Glide.
        if (!PB_CommonMethods.isBlank(item.getIcon())) {
            if (item.getIcon().endsWith(".json")) {
                icon.setVisibility(View.GONE);
                lottieIcon.setVisibility(View.VISIBLE);
                PB_CommonMethods.loadLottieFromUrl(lottieIcon, item.getIcon());
                lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                Glide.with(this).load(item.getIcon()).into(icon);
            }
        }
        title.setText(item.getTitle());
        // For example a minimum of "500" and an amount of "10" give "Redeem 500 points for 10".
        message.setText("Redeem " + item.getMinPoint() + " points for " + item.getAmount());
        hint.setText("Enter your " + getIntent().getStringExtra("title") + " mobile number / ID");
        dialog.findViewById(R.id.layout_close_dialog).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnRedeem).setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as blank and keeps the dialog open with a
            // toast.
            String customerId = customerIdInput.getText().toString().trim();
            if (PB_CommonMethods.isBlank(customerId)) {
                PB_CommonMethods.showToast(this, "Please enter your mobile number / ID");
            } else {
                // Dismissed before the request starts, so the button cannot be tapped again in
                // this dialog to send a second request.
                dialog.dismiss();
                new PB_WithdrawPoints_Async(this, withdrawType, item.getId(), customerId);
            }
        });
        dialog.show();
    }

    /**
     * Receives every redeem reply except status "5": "1" stores the new balance and shows the
     * success message, any other status shows the server's message.
     */
    public void handleRedeemResponse(PB_RedeemPoints model) {
        // Only the exact string "1" counts as success; every other status falls to the notify
        // dialog with the server's message.
        if (model.getStatus().equals("1")) {
            if (!PB_CommonMethods.isBlank(model.getEarningPoint())) {
                // A blank balance in the reply keeps the stored one; the label below is redrawn
                // from storage either way.
                PB_SharedPrefs.getInstance().setString("EarnedPoints", model.getEarningPoint());
            }
            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
            PB_CommonMethods.showSuccessDialog(this, getString(R.string.app_name), model.getMessage(), false);
        } else {
            PB_CommonMethods.showNotifyDialog(this, getString(R.string.app_name), model.getMessage(), false);
        }
    }
}
