/*
 * Shows a paged history list whose kind comes from the "type" intent extra, with a withdrawal
 * adapter and a payment-receipt dialog for types "17" and "35". onCreate requests page 1, and
 * scrolling to the bottom requests the next page. populateHistory appends each page to the shared
 * walletItems list, records currentPage and totalPages, and on the first non-empty page also sets
 * up the HTML note and ads. From a withdrawal row, showPaymentDialog builds a bottom dialog, binds
 * its views into activity fields and requests details, which setPaymentDetails writes into those
 * same fields. prepareScreenshot copies the shown values into the dialog's screenshot layout and
 * shares it as an image, so the dialog and setPaymentDetails must have run first.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_PointHistory_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_WithdrawPointHistory_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WalletListItem;
import ixvobex.high.offer.easy.reward.Async.PB_GetPointHistory_Async;
import ixvobex.high.offer.easy.reward.Async.PB_PaymentDetails_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class Buddy_PointsHistory_Activity extends AppCompatActivity {
    /**
     * showPaymentDialog rebinds the payment text views each time a dialog opens, so they point at
     * the latest dialog only; titleText and pointsTotalText come from the activity layout in
     * onCreate.
     */
    public TextView titleText, pointsTotalText, nameText, upiIdText, amountText, pointsText, dateText, transactionIdText, successMessage, fromText, couponCodeText, discountText;
    public RecyclerView historyList;
    public PB_ResponseModel homeData;
    public LottieAnimationView noDataAnimation;
    /**
     * Rows for whichever adapter onCreate picks; the adapter holds this same list, so
     * populateHistory appends here and then notifies the adapter. It is final, so the reference
     * the adapter keeps never changes.
     */
    public final ArrayList<PB_WalletListItem> walletItems = new ArrayList<>();
    /**
     * Page count from the last appended response; it is zero until then, so the scroll listener
     * asks for nothing before the first page arrives, because 1 is not below 0.
     */
    public long totalPages;
    public ImageView closeButton, upiIcon;
    /**
     * Last page appended to walletItems, taken from the response rather than incremented when a
     * request is sent.
     */
    public int currentPage = 1;
    /**
     * Row whose ticket button was tapped, kept so onActivityResult can write the returned ticket
     * id to it; -1 means none.
     */
    public int clickedPosition = -1;
    /**
     * historyType stays "0" when the intent has no "type" extra. amountValue is the amount plus
     * the whole hundreds of the discount, computed in setPaymentDetails.
     */
    public String historyType = "0", amountValue;
    /**
     * Set after the first non-empty page, so the note and ads are set up once and not on every
     * later page.
     */
    public boolean noteLoaded = false;
    public Dialog paymentDialog;
    public LinearLayout paymentSuccessLayout, couponLayout;
    /**
     * selectedPayment is the details model for the open dialog, null until setPaymentDetails runs;
     * historyModel is the latest page model, which the mini-ad click listeners read at tap time.
     */
    public PB_PointHistoryModel selectedPayment, historyModel;
    /**
     * "1" delivered, "0" pending, "2" any other non-null delivery flag; set by setPaymentDetails
     * and read by prepareScreenshot.
     */
    public String paymentStatus = "0";
    /**
     * Text sent along with the shared receipt image; filled from the details model in
     * setPaymentDetails.
     */
    public String shareText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.setupWindowStyle(this);

        setContentView(R.layout.activity_pb_points_history);

        // Cached home response; within this class only prepareScreenshot reads it, for the
        // powered-by image.
        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        titleText = findViewById(R.id.tvTitle);
        historyList = findViewById(R.id.rvHistoryList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        pointsTotalText = findViewById(R.id.tvPoints);
        scrollView = findViewById(R.id.nestedScrollView);

        // Without a "type" extra, the default type "0" and the layout's own title stay in use.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            historyType = getIntent().getStringExtra("type");
            titleText.setText(getIntent().getStringExtra("title"));
        }

        // Types "17" and "35" get the withdrawal adapter with details, copy-code and ticket
        // actions; every other type uses the plain points adapter, which is also given the type.
        if (historyType.equals("17") || historyType.equals("35")) {
            historyList.setAdapter(new PB_WithdrawPointHistory_Adapter(walletItems, this, new PB_WithdrawPointHistory_Adapter.ClickListener() {
                @Override
                public void onDetailsClick(int position) {
                    try {
                        // Only withdrawals of type "10" open the payment dialog; other rows ignore
                        // the tap, and exceptions such as a null type are caught and logged.
                        if (walletItems.get(position).getWithdraw_type().equals("10")) {
                            showPaymentDialog(Buddy_PointsHistory_Activity.this,walletItems.get(position).getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCopyCodeClick(int position) {
                    try {
                        String code = walletItems.get(position).getCouponeCode();
                        // A row without a coupon code copies nothing and shows no toast.
                        if (code != null) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", code);
                            clipboard.setPrimaryClip(clip);
                            PB_CommonMethods.showToast(Buddy_PointsHistory_Activity.this, "Copied!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRaiseTicketClick(int position) {
                    try {
                        // Saved before launching, so the result can be written back to this row.
                        clickedPosition = position;
                        // A blank or "0" ticket id means no ticket exists yet, so the contact
                        // screen opens to raise one; otherwise it opens in status mode with the
                        // existing ticket id. Both use request code 1000, which onActivityResult
                        // handles.
                        if (PB_CommonMethods.isBlank(walletItems.get(position).getRaisedTicketId()) || walletItems.get(position).getRaisedTicketId().equals("0")) {
                            startActivityForResult(new Intent(Buddy_PointsHistory_Activity.this, Buddy_Contact_Activity.class)
                                            .putExtra("withdrawId", walletItems.get(position).getId())
                                            .putExtra("transactionId", walletItems.get(position).getTxnID())
                                            .putExtra("title", "Raise a Ticket"),
                                    1000);
                        } else {
                            startActivityForResult(new Intent(Buddy_PointsHistory_Activity.this, Buddy_Contact_Activity.class)
                                            .putExtra("withdrawId", walletItems.get(position).getId())
                                            .putExtra("transactionId", walletItems.get(position).getTxnID())
                                            .putExtra("title", "Check Ticket Status")
                                            .putExtra("ticketId", walletItems.get(position).getRaisedTicketId()),
                                    1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemClick() {

                }
            }));

        } else {
            historyList.setAdapter(new PB_PointHistory_Adapter(walletItems, this, historyType));
        }
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // The header shows the stored earned-points total, formatted by getPointsLabel.
        pointsTotalText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // First page request; later pages come only from the scroll listener below.
        new PB_GetPointHistory_Async(this, historyType, String.valueOf(currentPage));

        // Request the next page when scrolled to the bottom; the current page is updated from the response
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The new scroll Y equals content height minus viewport height only at the
            // exact bottom. For example, a 2400 px child in a 1800 px viewport reaches the bottom
            // at 600.
            if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                // Example: with currentPage 2 and totalPages 5, each bottom event asks for page 3
                // until its response sets currentPage to 3; once currentPage reaches 5 nothing
                // more is requested.
                if (currentPage < totalPages) {
                    new PB_GetPointHistory_Async(this, historyType, String.valueOf(currentPage + 1));
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ticket result updates the row; a null data intent or a position of -1
        // throws, is caught, and leaves the list unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            try {
                walletItems.get(clickedPosition).setRaisedTicketId(data.getStringExtra("ticketId"));
                historyList.getAdapter().notifyItemChanged(clickedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset for every result, so a later ticket result cannot reuse an old position.
        clickedPosition = -1;
        // On Android 11 (API 30) and above, code 111 rebuilds and shares the receipt;
        // prepareScreenshot returns at once while no details are loaded.
        if (requestCode == 111) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                prepareScreenshot();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bound in onCreate; its scroll listener drives paging.
     */
    public NestedScrollView scrollView;

    /**
     * Merges one page into walletItems and updates the list, then sets the empty-state views; a
     * page with no rows adds nothing but still refreshes those views.
     */
    public void populateHistory(PB_PointHistoryModel pointHistoryModel) {
        historyModel = pointHistoryModel;

        // A page counts as non-empty when either its wallet list or its data list has items.
        if ((historyModel.getWalletList() != null && historyModel.getWalletList().size() > 0) || (historyModel.getData() != null && historyModel.getData().size() > 0)) {
            int currentSize = walletItems.size();
            // A page already listed (asked for again before its answer came) is not appended twice.
            if (currentSize > 0 && Integer.parseInt(historyModel.getCurrentPage()) <= currentPage) {
                return;
            }

            // Type "17" reads rows from getData when that list has items; every other case,
            // including type "17" with empty data, reads getWalletList.
            if (historyType.equals("17") && historyModel.getData()!=null && historyModel.getData().size()>0){
                walletItems.addAll(historyModel.getData());
                // The first page refreshes the whole adapter; later pages notify only the inserted
                // range, starting at the old size. Example: 20 rows plus 10 new gives an insert of
                // 10 at position 20.
                if (currentSize == 0) {
                    historyList.getAdapter().notifyDataSetChanged();
                } else {
                    historyList.getAdapter().notifyItemRangeInserted(currentSize, historyModel.getData().size());
                }
            }else {
                walletItems.addAll(historyModel.getWalletList());
                if (currentSize == 0) {
                    historyList.getAdapter().notifyDataSetChanged();
                } else {
                    historyList.getAdapter().notifyItemRangeInserted(currentSize, historyModel.getWalletList().size());
                }
            }
            // Paging state is taken from the response after appending, so the duplicate check
            // above compares against the last appended page.
            totalPages = historyModel.getTotalPage();
            currentPage = Integer.parseInt(historyModel.getCurrentPage());


            // The note and ads are handled once, on the first non-empty page.
            if (!noteLoaded) {
                try {
                    if (!PB_CommonMethods.isBlank(pointHistoryModel.getHomeNote())) {
                        WebView webNote=findViewById(R.id.webNote);
                        webNote.getSettings().setJavaScriptEnabled(true);
                        webNote.setVisibility(View.VISIBLE);
                        webNote.loadDataWithBaseURL(null, pointHistoryModel.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The top banner shows only when the top ad has a non-blank image; a failure
                    // here is logged so the mini ad below still gets its turn.
                    if (historyModel.getTopAds() != null) {
                        if (!PB_CommonMethods.isBlank(historyModel.getTopAds().getImage())) {
                            PB_CommonMethods.showTopBanner(this, findViewById(R.id.layoutTopAds), historyModel.getTopAds());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (historyModel.getMiniAds() != null) {
                    if (!PB_CommonMethods.isBlank(historyModel.getMiniAds().getImage())) {
                        // Show the mini ad at most once a day
                        if (PB_SharedPrefs.getInstance().getString("pointHistoryMiniAdShownDate" + historyModel.getMiniAds().getId()).length() == 0 || !PB_SharedPrefs.getInstance().getString("pointHistoryMiniAdShownDate" + historyModel.getMiniAds().getId()).equals(PB_CommonMethods.getTodayDate())) {
                            try {
                                // The stored date is keyed by ad id, so a different ad id can
                                // still show on a day another one was shown. The date is saved
                                // below once the layout is made visible.
                                RelativeLayout miniAdLayout = findViewById(R.id.layoutMiniAd);
                                ProgressBar progressBar = findViewById(R.id.progressBar);

                                if (historyModel.getMiniAds() != null) {
                                    // A URL ending in ".json" is played as a Lottie animation that
                                    // loops forever; anything else is loaded as an image with
                                    // Glide.
                                    if (historyModel.getMiniAds().getImage().endsWith(".json")) {
                                        LottieAnimationView lottieAnimationView = findViewById(R.id.ivLottieViewMiniAd);
                                        lottieAnimationView.setVisibility(View.VISIBLE);
                                        PB_CommonMethods.loadLottieFromUrl(lottieAnimationView, historyModel.getMiniAds().getImage());
                                        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                                        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The listener reads historyModel at tap time, so it
                                                // acts on the mini ad of the latest page model.
                                                PB_CommonMethods.handleScreenNavigation(Buddy_PointsHistory_Activity.this, historyModel.getMiniAds().getScreenNo(), historyModel.getMiniAds().getTitle(), historyModel.getMiniAds().getUrl(), historyModel.getMiniAds().getId(), historyModel.getMiniAds().getTaskId(), historyModel.getMiniAds().getImage());
                                            }
                                        });
                                        // The animation path hides the spinner at once; the image
                                        // path waits for Glide to finish.
                                        progressBar.setVisibility(View.GONE);

                                    } else {
                                        ImageView miniAdImage = findViewById(R.id.ivMiniAd);

                                        miniAdImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                PB_CommonMethods.handleScreenNavigation(Buddy_PointsHistory_Activity.this, historyModel.getMiniAds().getScreenNo(), historyModel.getMiniAds().getTitle(), historyModel.getMiniAds().getUrl(), historyModel.getMiniAds().getId(), historyModel.getMiniAds().getTaskId(), historyModel.getMiniAds().getImage());
                                            }
                                        });

                                        // The image is resized to 140 by 200 sdp, centre-cropped
                                        // and rounded by the dim_5 radius.
                                        int width = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._140sdp);
                                        int height = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._200sdp);

                                        Glide.with(this).load(historyModel.getMiniAds().getImage())
                                                .override(width, height)
                                                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5))))
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // Returning false lets Glide handle the failure
                                                        // itself; the spinner is left showing.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // On success the spinner gives way to the image;
                                                        // returning false still lets Glide set the drawable
                                                        // into the view.
                                                        progressBar.setVisibility(View.GONE);
                                                        miniAdImage.setVisibility(View.VISIBLE);
                                                        return false;
                                                    }
                                                })
                                                .into(miniAdImage);
                                    }

                                    findViewById(R.id.ivCloseMiniAd).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Closing only hides the layout; the shown date is
                                            // already saved, so opening this screen again the same
                                            // day skips the ad.
                                            miniAdLayout.setVisibility(View.GONE);
                                        }
                                    });
                                    miniAdLayout.setVisibility(View.VISIBLE);
                                    // The date is recorded when the ad is shown, not when it is
                                    // closed or tapped.
                                    PB_SharedPrefs.getInstance().setString("pointHistoryMiniAdShownDate" + historyModel.getMiniAds().getId(), PB_CommonMethods.getTodayDate());
                                } else {
                                    miniAdLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Set only on the non-empty path, so an empty first response leaves the note and ads
            // for a later non-empty page.
            noteLoaded = true;
        }

        // Empty-state views are updated on every call, including calls with no new rows.
        historyList.setVisibility(walletItems.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(walletItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (walletItems.isEmpty()) {
            noDataAnimation.playAnimation();
        }

        try {
            // The bottom ad space is shown only for 1 to 4 rows.
            if (!walletItems.isEmpty() && walletItems.size() < 5) {
                findViewById(R.id.layoutBannerAdBottom).setVisibility(View.VISIBLE);
                TextView lblAdSpaceBottom = findViewById(R.id.lblAdSpaceBottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the values already shown in the payment dialog into the hidden screenshot layout,
     * then captures and shares that layout. paymentDialog and the dialog text fields are read
     * without null checks, so showPaymentDialog must have run first. Until setPaymentDetails has
     * filled the current dialog, selectedPayment is null and nothing is shared.
     */
    public void prepareScreenshot() {
        if (selectedPayment == null) {
            return;
        }
        ImageView poweredByImage = paymentDialog.findViewById(R.id.ivPoweredBySS);
        ImageView iconUpi = paymentDialog.findViewById(R.id.ivIconUpiSS);

        try {
            // The powered-by image comes from the cached home data; when it is blank the view is
            // set to GONE so it takes no space in the capture.
            if (!PB_CommonMethods.isBlank(homeData.getPoweredByScanAndImage())) {
                Glide.with(this).load(homeData.getPoweredByScanAndImage()).into(poweredByImage);

            } else {
                poweredByImage.setVisibility(View.GONE);
            }
            poweredByImage.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The UPI icon is copied from the dialog's visible icon, using whatever drawable Glide
            // has placed there so far.
            iconUpi.setImageDrawable(upiIcon.getDrawable());
            iconUpi.invalidate();



        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvTransactionDate = paymentDialog.findViewById(R.id.tvTransactionDateSS);
        TextView tvTransactionId = paymentDialog.findViewById(R.id.tvTransactionIdSS);
        TextView tvPaymentFrom = paymentDialog.findViewById(R.id.tvFromSS);
        TextView tvUpiId = paymentDialog.findViewById(R.id.tvUpiIdSS);
        TextView tvName = paymentDialog.findViewById(R.id.tvNameSS);;
        TextView tvAmount = paymentDialog.findViewById(R.id.tvAmountSS);

        TextView tvSuccessMsg = paymentDialog.findViewById(R.id.tvSuccessMessageSS);

        LinearLayout layout = paymentDialog.findViewById(R.id.layoutScreenShot);

        ImageView statusIcon = paymentDialog.findViewById(R.id.ivPaymentStatusSS);
        // Only status "1" gets the success icon; "0" and "2" both get the pending one.
        statusIcon.setImageResource(this.paymentStatus.equals("1") ? R.drawable.ic_success : R.drawable.ic_pending);
        // Text is copied from the visible dialog views, so the screenshot matches what
        // setPaymentDetails displayed; the UPI field instead takes the payment's mobile number.
        tvName.setText(nameText.getText());
        tvPaymentFrom.setText(R.string.app_name);
        tvTransactionId.setText(transactionIdText.getText());
        tvUpiId.setText(selectedPayment.getPayment().getMobileNo());
        tvAmount.setText(amountText.getText());
        tvTransactionDate.setText(dateText.getText());
        tvSuccessMsg.setText(successMessage.getText());

        tvSuccessMsg.setText(successMessage.getText());

        // The loader covers the one-second wait before the capture.
        PB_CommonMethods.showLoader(this);
        selectedPayment.getShareText();
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posted to the main looper with a 1000 ms delay, so the views changed above can lay
            // out and draw before the layout is captured.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Capture and share the screenshot layout once it has been rendered
                    PB_CommonMethods.dismissLoader();

                    // The layout is drawn over a white background, saved for sharing, and sent
                    // with the shareText taken from the loaded details.
                    Bitmap bitmap = PB_CommonMethods.captureLayoutBitmap(layout, Buddy_PointsHistory_Activity.this.getColor(R.color.white));
                    String imageUri = PB_CommonMethods.saveBitmapForSharing(Buddy_PointsHistory_Activity.this, bitmap);
                    PB_CommonMethods.shareImage(Buddy_PointsHistory_Activity.this,imageUri,shareText);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the open dialog from a details response and records selectedPayment, paymentStatus,
     * shareText and amountValue for prepareScreenshot. Any exception stops the remaining fields
     * and is logged; values set before it stay.
     */
    public void setPaymentDetails(PB_PointHistoryModel model) {
        try {
            // Set first, so sharing works even if a later step throws.
            selectedPayment = model;
            paymentSuccessLayout.setVisibility(View.VISIBLE);
            // matches compares the whole string as a regex, so only an exact "1" or "0" matches
            // and any other non-null flag counts as failed. A null flag leaves paymentStatus and
            // the message as they were.
            if (model.getPayment().getIsDeliverd() != null) {
                if (model.getPayment().getIsDeliverd().matches("1")) {
                    paymentStatus = "1";
                    successMessage.setText("Payment Successful!");
                } else if (model.getPayment().getIsDeliverd().matches("0")) {
                    paymentStatus = "0";
                    successMessage.setText("Payment is Pending!");
                } else {
                    paymentStatus = "2";
                    successMessage.setText("Payment Failed");
                }
            }
            shareText = selectedPayment.getShareText();
            PB_WalletListItem payment = model.getPayment();
            // The coupon row shows only for a non-blank coupon code.
            if (!PB_CommonMethods.isBlank(model.getPayment().getDiscountCouponCode())) {
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
            }
            if (!PB_CommonMethods.isBlank(payment.getDiscountAmount())) {
                // Integer division drops the remainder. Example: amount "50" and discount "250"
                // give 250 / 100 = 2 and amountValue "52". A non-numeric value throws and ends the
                // method through the outer catch.
                int discount = Integer.parseInt(payment.getDiscountAmount()) / 100;
                amountValue = String.valueOf(Integer.parseInt(payment.getAmount()) + discount);
            } else {
                amountValue = payment.getAmount();
            }
            // Each field is set only when its source is non-null; otherwise the layout text stays.
            // The name view shows the email id, and the from view shows the app name whenever a
            // payment source is present.
            if (model.getPayment().getEmailID() != null) {
                nameText.setText(payment.getEmailID());
            }
            if (model.getPayment().getPaymentFrom() != null) {
                fromText.setText(R.string.app_name);
            }
            if (model.getPayment().getTxnID() != null) {
                transactionIdText.setText(payment.getTxnID());
            }
            if (model.getPayment().getEntryDate() != null) {
                dateText.setText(PB_CommonMethods.formatDate(model.getPayment().getEntryDate()));
            }
            if (model.getPayment().getPoints() != null) {
                pointsText.setText(payment.getPoints());
            }
            if (model.getPayment().getAmount() != null) {
                // Shown after a rupee sign, using amountValue, which already includes the discount
                // part.
                amountText.setText("\u20b9 " + amountValue);
            }
            if (model.getPayment().getDiscountAmount() != null) {
                discountText.setText(payment.getDiscountAmount());
            }
            if (model.getPayment().getDiscountCouponCode() != null) {
                couponCodeText.setText(payment.getDiscountCouponCode());
            }
            try {
                // The UPI icon loads only for a non-blank image URL; prepareScreenshot later
                // copies whatever drawable it holds.
                if (!PB_CommonMethods.isBlank(model.getUpiImage())) {
                    Glide.with(this).load(model.getUpiImage()).into(upiIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 111 rebuilds the screenshot regardless of the values in grantResults, when a
        // payment dialog exists (111 is also the camera request of handleScreenNavigation "52").
        if (requestCode == 111 && paymentDialog != null) {
            prepareScreenshot();
        }
    }
    /**
     * Opens a fresh bottom dialog for the withdrawal id, points the activity's dialog fields at
     * its views, and requests its details. It is static, so all state it sets lives on the passed
     * activity.
     */
    public static void showPaymentDialog(Buddy_PointsHistory_Activity activity,String id) {

        activity.paymentDialog = new Dialog(activity);
        // The new dialog has no details until its own response arrives.
        activity.selectedPayment = null;
        activity.paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.paymentDialog.setContentView(R.layout.buddy_payment_details_dialog);

        activity.paymentSuccessLayout = activity.paymentDialog.findViewById(R.id.layoutPaymentSuccess);
        // INVISIBLE hides the success section while keeping its space until setPaymentDetails
        // makes it visible.
        activity.paymentSuccessLayout.setVisibility(View.INVISIBLE);

        // These fields are shared with setPaymentDetails and prepareScreenshot; binding them
        // replaces any earlier dialog's views.
        activity.successMessage = activity.paymentDialog.findViewById(R.id.tvSuccessMessage);
        activity.dateText = activity.paymentDialog.findViewById(R.id.tvTransactionDateSuccess);
        activity.amountText =activity.paymentDialog.findViewById(R.id.tvAmountSuccess);
        activity.pointsText = activity.paymentDialog.findViewById(R.id.tvPointsDeductedSuccess);
        activity.nameText = activity.paymentDialog.findViewById(R.id.tvNameSuccess);
        activity.fromText =activity.paymentDialog.findViewById(R.id.tvFromSuccess);
        activity.transactionIdText = activity.paymentDialog.findViewById( R.id.tvTransactionIdSuccess);
        activity.upiIcon = activity.paymentDialog.findViewById(R.id.ivIconUpi);
        activity.closeButton = activity.paymentDialog.findViewById(R.id.ivClose);
        activity.couponCodeText = activity.paymentDialog.findViewById(R.id.tvDiscountCouponCode);
        activity.discountText = activity.paymentDialog.findViewById(R.id.DiscountAmount);
        activity.couponLayout = activity.paymentDialog.findViewById(R.id.couponCodeDetails);

        activity.paymentDialog.show();
        // Window attributes are adjusted after show(): full width, height wrapping the content, a
        // custom background and animation, anchored to the bottom.
        activity.paymentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        activity.paymentDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buddy_bottom_dialog));
        activity.paymentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        activity.paymentDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The views are bound before the details request starts, so setPaymentDetails finds them
        // when it fills this dialog.
        new PB_PaymentDetails_Async(activity,id);


        activity.transactionIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty id, as before the details load, copies nothing.
                    if (activity.transactionIdText.getText().length() > 0) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied Text", activity.transactionIdText.getText());
                        clipboard.setPrimaryClip(clip);
                        PB_CommonMethods.showToast(activity, "Copied!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        activity.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing leaves paymentDialog and the bound fields pointing at this dialog
                // until the next one opens.
                activity.paymentDialog.dismiss();
            }
        });

        LinearLayout shareButton = activity.paymentDialog.findViewById(R.id.layoutShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing before the details arrive does nothing, because selectedPayment is still
                // null.
                activity.prepareScreenshot();
            }
        });
    }

}
