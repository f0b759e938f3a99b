/*
 * Shows scratch-card coupons in two tabs, "all" and "my coupons", and opens a bottom dialog with
 * the details of a coupon the user taps. Each tab tap sets couponFilter to "0" or "1", empties the
 * visible list and starts a Get_ScratchTicketList_Async load with that filter. showScratchCards
 * takes a loaded model, copies its cards into couponList, builds a fresh adapter and updates the
 * active tab's count badge. Tapping an eligible card stores its position in selectedIndex and
 * calls showCouponDialog. showCouponDialog reads from ticketModel, so it depends on
 * showScratchCards having run first.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_ScratchTicketGameList_Adapter;
import ixvobex.high.offer.easy.reward.Async.Get_ScratchTicketList_Async;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ScratchTicket_List;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ScratchTicket_Model;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Buddy_ScratchCard_Activity extends AppCompatActivity {

    public LottieAnimationView noDataAnimation;
    /**
     * Model last passed to showScratchCards. showCouponDialog reads every coupon detail from its
     * card list, indexed by selectedIndex.
     */
    public PB_ScratchTicket_Model ticketModel;
    public Dialog couponDialog;

    RelativeLayout mainLayout;

    /**
     * Kept as a field, so a failed date parse leaves whatever an earlier dialog stored, or null
     * before the first success.
     */
    public String formattedExpiry;
    public RecyclerView scratchCardRecycler;
    public PB_ScratchTicketGameList_Adapter scratchTicketAdapter;
    ImageView historyButton, backBtn, parentBgImage;
    public TextView pointsTxt, allCouponCount, myCouponCount, allCouponTab, myCouponsTab;
    public View allCouponPanel, myCouponsPanel, allCouponDot, myCouponsDot;


    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, and being final
     * keeps the adapter's reference pointing at the live contents.
     */
    public final ArrayList<PB_ScratchTicket_List> couponList = new ArrayList<>();

    /**
     * Stays -1 until a tapped card qualifies for the dialog. After that it indexes both couponList
     * and ticketModel's card list.
     */
    public int selectedIndex = -1;
    /**
     * "0" selects the all-coupons tab and "1" the my-coupons tab. It is sent with each list
     * request and decides which count badge showScratchCards fills.
     */
    public String couponFilter = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_scratch_card);

        PB_ResponseModel data = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        // First load uses "0", matching couponFilter's initial value, so the all-coupons tab's
        // data is requested at start.
        new Get_ScratchTicketList_Async(Buddy_ScratchCard_Activity.this, "0");

        scratchCardRecycler = findViewById(R.id.rvScratchCardList);
        mainLayout = findViewById(R.id.layoutMain);
        historyButton = findViewById(R.id.ivHistory);

        LinearLayout layoutPoints = findViewById(R.id.layoutPoints);
        layoutPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet screen opens only for a logged-in user; anyone else gets the login
                // dialog instead.
                boolean isLogin = PrefsHelper.readBoolean("isLogin");
                if (isLogin) {
                    Intent intent = new Intent(Buddy_ScratchCard_Activity.this, Buddy_Wallet_Activity.class);
                    startActivity(intent);
                } else {
                    PB_CommonMethods.showLoginDialog(Buddy_ScratchCard_Activity.this);
                }
            }
        });

        pointsTxt = findViewById(R.id.tvPoints);
        // Points are read from shared preferences once, at creation, and are not refreshed while
        // the screen is open.
        pointsTxt.setText(PB_SharedPrefs.getInstance().getEarnedPoints());
        parentBgImage = findViewById(R.id.parentBackgroundImage);

        backBtn = findViewById(R.id.ivBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        allCouponPanel = findViewById(R.id.viewAllCoupon);
        myCouponsPanel = findViewById(R.id.viewMyCoupons);
        myCouponsDot = findViewById(R.id.viewMyCouponsDot);
        allCouponDot = findViewById(R.id.viewAllCouponDot);
        allCouponCount = findViewById(R.id.tvAllCouponCount);
        myCouponCount = findViewById(R.id.tvMyCouponCount);
        allCouponTab = findViewById(R.id.tvAllCoupon);
        myCouponsTab = findViewById(R.id.tvMyCoupons);

        allCouponTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to the all tab: set the filter first so the new request and the later
                // badge update both use "0", then restyle the panels, dots and colours.
                couponFilter = "0";
                myCouponsPanel.setVisibility(View.GONE);
                allCouponPanel.setVisibility(View.VISIBLE);

                allCouponDot.setVisibility(View.VISIBLE);
                myCouponsDot.setVisibility(View.INVISIBLE);

                allCouponTab.setTextColor(getColor(R.color.colorPrimary));
                myCouponsTab.setTextColor(getColor(R.color.grey_font));

                myCouponCount.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.grey_font));
                allCouponCount.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.colorPrimary));
                // Emptying the list and notifying the adapter removes the old tab's rows at once,
                // before the new request starts.
                couponList.clear();
                // the adapter only exists once a non-empty list has been loaded
                if (scratchTicketAdapter != null) {
                    scratchTicketAdapter.notifyDataSetChanged();
                }
                new Get_ScratchTicketList_Async(Buddy_ScratchCard_Activity.this, couponFilter);
            }
        });
        myCouponsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the all-tab handler with filter "1", so results update the my-coupons
                // badge.
                couponFilter = "1";

                myCouponsTab.setTextColor(getColor(R.color.colorPrimary));

                myCouponsPanel.setVisibility(View.VISIBLE);
                allCouponPanel.setVisibility(View.GONE);

                allCouponDot.setVisibility(View.INVISIBLE);
                myCouponsDot.setVisibility(View.VISIBLE);

                allCouponTab.setTextColor(getColor(R.color.grey_font));
                allCouponCount.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.grey_font));
                myCouponCount.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.colorPrimary));

                couponList.clear();
                // the adapter only exists once a non-empty list has been loaded
                if (scratchTicketAdapter != null) {
                    scratchTicketAdapter.notifyDataSetChanged();
                }
                new Get_ScratchTicketList_Async(Buddy_ScratchCard_Activity.this, couponFilter);

            }
        });
    }

    public void showScratchCards(PB_ScratchTicket_Model model) {
        try {
            ticketModel = model;
            couponList.clear();

            // A null or empty card list leaves couponList empty and takes the no-data branch below
            // instead.
            if (model.getScratchCardList() != null && model.getScratchCardList().size() > 0) {
                try {
                    // Copying in the same order means an adapter position equals the index into
                    // ticketModel.getScratchCardList(), which showCouponDialog relies on.
                    couponList.addAll(model.getScratchCardList());
                    findViewById(R.id.ivLottieNoData).setVisibility(View.GONE);


                    // A new adapter is built on every successful load and replaces the one already
                    // attached to the RecyclerView.
                    scratchTicketAdapter = new PB_ScratchTicketGameList_Adapter(couponList, Buddy_ScratchCard_Activity.this, new PB_ScratchTicketGameList_Adapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {

                                // The dialog opens only when expiry is "1" and is_used is "0". For
                                // example, expiry "1" with is_used "1" does nothing, and so does
                                // an expiry of null.
                                if (couponList.get(position).getExpiry() != null && couponList.get(position).getExpiry().equals("1")) {
                                    if (couponList.get(position).getIs_used() != null && couponList.get(position).getIs_used().equals("0")) {
                                        selectedIndex = position;
                                        showCouponDialog();
                                    }
                                } else {
                                    if (couponFilter.equals("0")) {
                                        if (couponList.get(position).getExpiry() != null && couponList.get(position).getExpiry().equals("1") && couponList.get(position).getIs_used() != null && couponList.get(position).getIs_used().equals("0")) {
                                            selectedIndex = position;
                                            showCouponDialog();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    // The layout manager is reset on each load along with the adapter, giving a
                    // vertical, non-reversed list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    scratchCardRecycler.setLayoutManager(layoutManager);
                    scratchCardRecycler.setAdapter(scratchTicketAdapter);

                    // The badge shows the size of the returned list for the active tab only. For
                    // example, seven cards under filter "1" set myCouponCount to "7" and leave the
                    // all-tab badge untouched.
                    if (couponFilter.equals("0")) {
                        allCouponCount.setVisibility(View.VISIBLE);
                        allCouponCount.setText(model.getScratchCardList().size() + "");
                    } else {
                        myCouponCount.setVisibility(View.VISIBLE);
                        myCouponCount.setText(model.getScratchCardList().size() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty result shows and plays the Lottie no-data animation; the non-empty
                // branch hides the same view again.
                noDataAnimation = findViewById(R.id.ivLottieNoData);
                noDataAnimation.setVisibility(View.VISIBLE);
                noDataAnimation.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the bottom dialog for the card at selectedIndex. ticketModel must be set
     * and selectedIndex must be a valid index into its card list.
     */
    public void showCouponDialog() {
        couponDialog = new Dialog(this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.coupon_details_bottom_sheet_layout);

        TextView couponCodeText = couponDialog.findViewById(R.id.txtCouponCode);
        TextView copyCouponCode = couponDialog.findViewById(R.id.txtCopy);
        TextView expiryDateText = couponDialog.findViewById(R.id.txtExpiryDate);
        TextView discountText = couponDialog.findViewById(R.id.txtDiscount);
        TextView conditionText = couponDialog.findViewById(R.id.txtCondition);
        TextView instructionText = couponDialog.findViewById(R.id.txtInstruction);

        // After showing, the dialog window is stretched to full width with content height, given a
        // custom background and animation style, and pinned to the bottom.
        couponDialog.show();
        couponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        couponDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buddy_bottom_dialog));
        couponDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        couponDialog.getWindow().setGravity(Gravity.BOTTOM);


        // The expiry line appears only for a non-blank expiry_date. A value in yyyy-MM-dd form is
        // reformatted as day plus short month name in the device locale.
        if (!PB_CommonMethods.isBlank(ticketModel.getScratchCardList().get(selectedIndex).getExpiry_date())) {
            expiryDateText.setVisibility(View.VISIBLE);
            String expiryDate = ticketModel.getScratchCardList().get(selectedIndex).getExpiry_date();
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

            try {
                Date date = originalFormat.parse(expiryDate);
                formattedExpiry = targetFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The formatted date is wrapped in bold black font markup and rendered through
            // Html.fromHtml.
            String validTill = "Valid till <b>" + "<font color='#000000' weight='900'>" + formattedExpiry + "</font>" + "</b>";
            expiryDateText.setText(Html.fromHtml(validTill));
        } else {
            expiryDateText.setVisibility(View.GONE);
        }


        // The discount text embeds the card's points inside bold black markup; the condition text
        // below does the same with min_point.
        String discount = PrefsHelper.concat("Get <b>" + "<font color='#000000' weight='900'>" + ticketModel.getScratchCardList().get(selectedIndex).getPoints() + " Points", "</font>" + "</b>" + " off on your next transaction");


        String condition = PrefsHelper.concat("Valid on the minimum transaction of <b>" + "<font color='#000000' weight='900'>" + ticketModel.getScratchCardList().get(selectedIndex).getMin_point() + " Points", "</font>" + "</b>" + " or more");

        couponCodeText.setText(ticketModel.getScratchCardList().get(selectedIndex).getCouponCode());

        copyCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read again at click time from ticketModel and selectedIndex. A null
                // code copies nothing and shows no toast.
                String couponCode = ticketModel.getScratchCardList().get(selectedIndex).getCouponCode();
                if (couponCode != null) {
                    // Copy the text to clipboard
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", couponCode);
                    clipboard.setPrimaryClip(clip);

                    // Notify the user
                    PB_CommonMethods.showToast(Buddy_ScratchCard_Activity.this, "Copied!");
                }

            }
        });
        // The HTML strings built above are only turned into styled text here, after the copy
        // listener is attached.
        discountText.setText(Html.fromHtml(discount));
        conditionText.setText(Html.fromHtml(condition));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
