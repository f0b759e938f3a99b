/*
 * Binds a list of withdrawal history records, each cast to PB_WalletListItem, into
 * item_withdraw_points_history rows for a RecyclerView. onBindViewHolder reads the record at a
 * position and shows or hides parts of the row by which fields are non-blank: the icon, coupon
 * code, transaction id, UPI block, delivery date, points, delivery status and note. SavedHolder
 * looks up the row's views once, when the holder is created. It forwards taps on the row, the
 * see-details link, the copy-code area and the ticket button to the ClickListener given to the
 * constructor, passing the holder's current position. The first exception thrown while binding a
 * row is printed, and binding of that row stops there.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WalletListItem;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter uses the raw ViewHolder type, so onBindViewHolder casts each holder back to SavedHolder.
 */
public class PB_WithdrawPointHistory_Adapter extends RecyclerView.Adapter {

    /**
     * Raw list: onBindViewHolder casts every element to PB_WalletListItem on each access, and
     * getItemCount reports its size.
     */
    public final List items;
    /**
     * Used to inflate rows, to start Glide requests and to resolve drawables, colors and dimension
     * sizes.
     */
    public final Activity activity;
    /**
     * Called for every tap without a null check, so it must not be null.
     */
    public final ClickListener clickListener;

    public PB_WithdrawPointHistory_Adapter(ArrayList items, Activity activity, ClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        PB_ResponseModel getHomeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_withdraw_points_history, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        // A non-numeric points value or a wrong element type ends binding of this row at that
        // step; views already set keep their values.
        try {
            if (((PB_WalletListItem) items.get(position)).getIcon() != null) {
                // An icon URL that contains ".json" anywhere is treated as a Lottie animation. Any
                // other non-null value is loaded by Glide as an image.
                if (((PB_WalletListItem) items.get(position)).getIcon().contains(".json")) {
                    savedHolder.icon.setVisibility(View.GONE);
                    savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.lottieIcon, ((PB_WalletListItem) items.get(position)).getIcon());
                    savedHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                    // On the Lottie path the progress bar is hidden at once rather than after the
                    // animation loads.
                    savedHolder.progressBar.setVisibility(View.GONE);
                } else {
                    savedHolder.icon.setVisibility(View.VISIBLE);
                    savedHolder.lottieIcon.setVisibility(View.GONE);
                    Glide.with(activity)
                            .load(((PB_WalletListItem) items.get(position)).getIcon()) // URL string
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    savedHolder.progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide do its normal failure handling.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Hide the loader once the image is ready
                                    savedHolder.progressBar.setVisibility(View.GONE);

                                    // Returning false lets Glide put the loaded drawable into the
                                    // ImageView as usual.
                                    return false;
                                }

                            }).into(savedHolder.icon); // ImageView to load the image into
                }
            } else {
                // With no icon, the image, the animation and the loader are all hidden, so the row
                // shows no picture.
                savedHolder.progressBar.setVisibility(View.GONE);
                savedHolder.icon.setVisibility(View.GONE);  // Hide the ImageView
                savedHolder.lottieIcon.setVisibility(View.GONE);  // Hide the Lottie view
            }
            if (((PB_WalletListItem) items.get(position)).getTitle() != null) {
                savedHolder.title.setText(((PB_WalletListItem) items.get(position)).getTitle());
            }

            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getCouponeCode())) {
                savedHolder.couponLayout.setVisibility(View.VISIBLE);
                savedHolder.couponCode.setText(((PB_WalletListItem) items.get(position)).getCouponeCode());
            } else {
                savedHolder.couponLayout.setVisibility(View.GONE);
            }

            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getTxnID())) {
                savedHolder.transactionLayout.setVisibility(View.VISIBLE);
                savedHolder.txnId.setText(((PB_WalletListItem) items.get(position)).getTxnID());
            } else {
                savedHolder.transactionLayout.setVisibility(View.GONE);
            }

            // The UPI block needs both a non-blank mobile number and a withdraw_type of exactly
            // "10". A null withdraw_type hides it.
            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getMobileNo()) && "10".equals(((PB_WalletListItem) items.get(position)).getWithdraw_type())) {
                savedHolder.upiLayout.setVisibility(View.VISIBLE);
                savedHolder.raiseTicket.setVisibility(View.VISIBLE);
                savedHolder.scanButtonsLayout.setVisibility(View.VISIBLE);
                // A ticket id counts as raised when it is non-blank and not "0". "0" or blank
                // gives "Raise a Ticket", while any other id gives "Check Ticket Status".
                if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getRaisedTicketId()) && !((PB_WalletListItem) items.get(position)).getRaisedTicketId().equals("0")) {
                    savedHolder.raiseTicket.setText("Check Ticket Status");
                } else {
                    savedHolder.raiseTicket.setText("Raise a Ticket");
                }
                savedHolder.upi.setText(((PB_WalletListItem) items.get(position)).getMobileNo());
            } else {
                savedHolder.scanButtonsLayout.setVisibility(View.GONE);
                savedHolder.upiLayout.setVisibility(View.GONE);
            }
            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getEntryDate())) {
                // The raw entry date is passed through PB_CommonMethods.formatDate before it is
                // shown.
                savedHolder.date.setText(PB_CommonMethods.formatDate(((PB_WalletListItem) items.get(position)).getEntryDate()));
            }
            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getDeliveryDate())) {
                savedHolder.deliveryDateLayout.setVisibility(View.VISIBLE);
                savedHolder.deliveryDate.setText(PB_CommonMethods.formatDate(((PB_WalletListItem) items.get(position)).getDeliveryDate()));
            } else {
                savedHolder.deliveryDateLayout.setVisibility(View.GONE);
            }
            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getPoints())) {
                savedHolder.points.setText(((PB_WalletListItem) items.get(position)).getPoints());

                // Points must be a number string, or parseDouble throws. Only values above 1 get
                // the plural: "2" and "1.5" give "Points", while "1", "0" and negatives give "Point".
                if (Double.parseDouble(((PB_WalletListItem) items.get(position)).getPoints()) > 1) {
                    savedHolder.pointsLabel.setText("Points");
                } else {
                    savedHolder.pointsLabel.setText("Point");
                }
            }

            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getIsDeliverd())) {
                // Padding is reset to zero first, so only the verified icon below gets the dim_2
                // inset on all four sides.
                savedHolder.status.setPadding(0, 0, 0, 0);
                // String.matches takes a regular expression that must match the whole string, so
                // for these single digits it acts like equals: "1" matches, but "10" and " 1" do
                // not. A value outside 0 to 3 leaves the icon and status text unchanged.
                if (((PB_WalletListItem) items.get(position)).getIsDeliverd().matches("1")) {
                    savedHolder.status.setImageDrawable(activity.getDrawable(R.drawable.ic_verified));
                    savedHolder.status.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dim_2), activity.getResources().getDimensionPixelSize(R.dimen.dim_2), activity.getResources().getDimensionPixelSize(R.dimen.dim_2), activity.getResources().getDimensionPixelSize(R.dimen.dim_2));
                    savedHolder.statusText.setText("Success");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.green));
                } else if (((PB_WalletListItem) items.get(position)).getIsDeliverd().matches("0")) {
                    savedHolder.status.setImageDrawable(activity.getDrawable(R.drawable.ic_pending));
                    savedHolder.statusText.setText("Pending");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.orange));
                } else if (((PB_WalletListItem) items.get(position)).getIsDeliverd().matches("2")) {
                    savedHolder.status.setImageDrawable(activity.getDrawable(R.drawable.ic_refund));
                    savedHolder.statusText.setText("Refund");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.red));
                } else if (((PB_WalletListItem) items.get(position)).getIsDeliverd().matches("3")) {
                    savedHolder.status.setImageDrawable(activity.getDrawable(R.drawable.ic_cancel));
                    savedHolder.statusText.setText("Cancel");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.red));
                }
            }

            // The note row appears only when the comment is non-blank and is hidden otherwise.
            if (!PB_CommonMethods.isBlank(((PB_WalletListItem) items.get(position)).getComment())) {
                savedHolder.note.setVisibility(View.VISIBLE);
                savedHolder.note.setText(((PB_WalletListItem) items.get(position)).getComment());
            } else {
                savedHolder.note.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter holds the caller's list itself, so changes to that list must be followed by a
     * RecyclerView notify call.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks for taps inside a row. The three positional ones receive getAdapterPosition(),
     * which can be RecyclerView.NO_POSITION (-1) while the row is being removed.
     */
    public interface ClickListener {
        void onCopyCodeClick(int position);
        void onDetailsClick(int position);
        void onRaiseTicketClick(int position);

        /**
         * Takes no position, so the listener cannot tell which row was tapped.
         */
        void onItemClick();
    }

    /**
     * Caches the row's views in final fields, so binding does no view lookups.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holds the time of the last accepted see-details tap, in SystemClock.elapsedRealtime
         * milliseconds. Each holder keeps its own value.
         */
        public long lastClickTime = 0L;
        public final ImageView icon, status;
        public final TextView title, points, pointsLabel, note, date, couponCode, txnId, upi, raiseTicket, deliveryDate, statusText;
        public final LottieAnimationView lottieIcon;
        public final LinearLayout couponLayout, transactionLayout, upiLayout, deliveryDateLayout, scanButtonsLayout;
        public final ProgressBar progressBar;

        public SavedHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.txtTitle);
            lottieIcon = itemView.findViewById(R.id.ivLottieView);
            couponLayout = itemView.findViewById(R.id.layoutCouponCode);
            points = itemView.findViewById(R.id.txtPoint);
            pointsLabel = itemView.findViewById(R.id.lblPoints);
            note = itemView.findViewById(R.id.txtNote);
            date = itemView.findViewById(R.id.txtDate);
            progressBar = itemView.findViewById(R.id.probr);
            couponCode = itemView.findViewById(R.id.txtCoupon);
            // copyCode and seeDetails are only needed to attach listeners, so they stay local.
            LinearLayout copyCode = itemView.findViewById(R.id.layoutCopyCode);
            transactionLayout = itemView.findViewById(R.id.layoutTransaction);
            txnId = itemView.findViewById(R.id.txtTxn);
            upiLayout = itemView.findViewById(R.id.layoutUpi);
            upi = itemView.findViewById(R.id.txtUpi);
            status = itemView.findViewById(R.id.ivStatus);
            statusText = itemView.findViewById(R.id.txtStatus);
            deliveryDateLayout = itemView.findViewById(R.id.layoutDeliveryDate);
            deliveryDate = itemView.findViewById(R.id.txtDeliveryDate);
            raiseTicket = itemView.findViewById(R.id.tvRaiseATicket);
            scanButtonsLayout = itemView.findViewById(R.id.layoutScanDetailsButtons);
            TextView seeDetails = itemView.findViewById(R.id.tvSeeDetails);
            // Taps on the row that land outside the clickable children reach onClick below.
            itemView.setOnClickListener(this);


            seeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = SystemClock.elapsedRealtime();
                    // Taps closer together than this are dropped. With a tap accepted at 5000 ms,
                    // a tap at 5800 ms (800 < 1000) is dropped and one at 6000 ms passes. Only
                    // this link is debounced; copy-code and ticket taps are not.
                    if (currentTime - lastClickTime < 1000) { // 1-second threshold
                        return;
                    }
                    // elapsedRealtime counts from boot and ignores wall-clock changes, so changing
                    // the device time does not move the window.
                    lastClickTime = SystemClock.elapsedRealtime();
                    clickListener.onDetailsClick(getAdapterPosition());
                }
            });

            copyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCopyCodeClick(getAdapterPosition());
                }
            });
            raiseTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRaiseTicketClick(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            getLayoutPosition();
            clickListener.onItemClick();
        }
    }
}
