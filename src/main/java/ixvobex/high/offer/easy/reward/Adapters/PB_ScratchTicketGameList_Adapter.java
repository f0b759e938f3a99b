/*
 * Binds a list of scratch-ticket coupons to RecyclerView cards, styling each card as active,
 * expired or used from two string flags on its item. onCreateViewHolder inflates a coupon card and
 * wraps it in SavedHolder, which finds the card's views once. onBindViewHolder then reads the item
 * at that position, sets texts, colours, overlay visibility and banner opacity, and loads the
 * coupon image with Glide. The expiry date text passes through the shared formattedExpiry field on
 * its way to the view. Taps go from the holder, after a one-second debounce, to the ClickListener
 * given to the constructor, along with the row's layout position.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_ScratchCard_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ScratchTicket_List;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Items are held in a raw List and cast to PB_ScratchTicket_List at each read, so the list must
 * hold only that type. Any other element makes the bind throw, and the row keeps what it showed
 * before.
 */
public class PB_ScratchTicketGameList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Colours are looked up through this context, and Glide.with is given it for every image
     * request.
     */
    public final Context context;
    /**
     * This is the caller's list itself, not a copy. getItemCount reads its size directly, so the
     * caller must notify the adapter after changing the list.
     */
    public final List items;
    /**
     * Called from SavedHolder.onClick with the tapped row's layout position.
     */
    public final ClickListener clickListener;
    /**
     * Each bind that parses an expiry date writes this field and then reads it into the date view.
     * Because it is a field and not a local, its value carries over between binds and rows.
     */
    public String formattedExpiry;

    /**
     * Takes the list by reference and uses the scratch-card activity as the context.
     */
    public PB_ScratchTicketGameList_Adapter(ArrayList arrayList, Buddy_ScratchCard_Activity buddyScratchCardActivity, ClickListener clickListener) {
        items = arrayList;
        context = buddyScratchCardActivity;
        this.clickListener = clickListener;
        PB_ResponseModel response = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the card itself when it places it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.buddy_item_coupon_card,
                parent, false);

        // onBindViewHolder casts every holder to SavedHolder, which holds because this is the only
        // holder type created.
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Picks one of three looks from getExpiry and getIs_used. Expiry "1" with is_used "0" is
        // active, and any other is_used is used. Expiry "0" with is_used "0" is expired with
        // "Expired on"; otherwise it is used. Any other expiry, blank included, is active for
        // is_used "0" and otherwise shows the used overlay with the date. For example, expiry "0"
        // with is_used "1" gives the used look with "Coupon Used". Any exception is caught at the
        // end, so a failing row keeps what it showed before.
        try {
            final SavedHolder savedHolder = (SavedHolder) holder;
            ((PB_ScratchTicket_List) items.get(position)).getExpiry();

            // The blank check runs first, so equals is only reached for a non-blank flag; a blank
            // flag falls through to the later branches.
            if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry()) && ((PB_ScratchTicket_List) items.get(position)).getExpiry().equals("1")) {
                if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getIs_used()) && ((PB_ScratchTicket_List) items.get(position)).getIs_used().equals("0")) {
                    // A recycled card may still show an overlay from an earlier item, so the
                    // active look hides both overlays and sets full opacity and normal colours
                    // explicitly.
                    savedHolder.expiredCodeLayout.setVisibility(View.GONE);
                    savedHolder.usedCodeLayout.setVisibility(View.GONE);
                    savedHolder.activeImage.setVisibility(View.VISIBLE);
                    savedHolder.scratchBanner.setAlpha(1f);
                    savedHolder.minPoints.setTextColor(context.getColor(R.color.grey_blue_black_font));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.green));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.black_font));
                    savedHolder.couponTitle.setText(((PB_ScratchTicket_List) items.get(position)).getTitle());
                    // The minimum from getMin_point is concatenated straight into the sentence as
                    // given.
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");
                    if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry_date())) {
                        savedHolder.expiryDate.setVisibility(View.VISIBLE);
                        String expiryDateText = ((PB_ScratchTicket_List) items.get(position)).getExpiry_date();
                        // The stored text is read as year-month-day and rewritten as a two-digit
                        // day plus a short month name, both in the device locale; the year is
                        // dropped.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM", Locale.getDefault());
                        try {
                            // On ParseException the trace is printed and execution goes on to
                            // setText, with formattedExpiry unchanged.
                            Date date = format1.parse(expiryDateText);
                            formattedExpiry = format2.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        savedHolder.expiryDate.setText(formattedExpiry);
                    } else {
                        // With no date, the view is hidden rather than left showing an earlier
                        // row's text.
                        savedHolder.expiryDate.setVisibility(View.GONE);
                    }
                } else {
                    ((PB_ScratchTicket_List) items.get(position)).getIs_used();
                    // In the used look, the used overlay replaces the active badge and the date
                    // line becomes the fixed label "Coupon Used".
                    savedHolder.usedCodeLayout.setVisibility(View.VISIBLE);
                    savedHolder.activeImage.setVisibility(View.GONE);
                    savedHolder.expiredCodeLayout.setVisibility(View.GONE);
                    savedHolder.couponTitle.setText(((PB_ScratchTicket_List) items.get(position)).getTitle());
                    savedHolder.expiryDate.setText("Coupon Used");
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");

                    savedHolder.minPoints.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.couponDialogHeader));
                    // Half opacity dims the banner for used or expired coupons; the active branches
                    // set it back to 1.
                    savedHolder.scratchBanner.setAlpha(0.5f);
                }
                // The points line and the image load apply to both is_used cases of this branch,
                // so they sit after the inner if.
                savedHolder.pointsLabel.setText("Flat " + ((PB_ScratchTicket_List) items.get(position)).getPoints() + " Points Off");
                // Both callbacks return false, which tells Glide the event was not consumed. Glide
                // therefore still places the image, or applies its error handling, on
                // scratchBanner.
                Glide.with(context).load(((PB_ScratchTicket_List) items.get(position)).getCouponImg()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                }).into(savedHolder.scratchBanner);
            } else if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry()) && ((PB_ScratchTicket_List) items.get(position)).getExpiry().equals("0")) {
                if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getIs_used()) && ((PB_ScratchTicket_List) items.get(position)).getIs_used().equals("0")) {
                    ((PB_ScratchTicket_List) items.get(position)).getExpiry();
                    // In the expired look, only the expired overlay shows, and the date line gets
                    // the prefix "Expired on ".
                    savedHolder.expiredCodeLayout.setVisibility(View.VISIBLE);
                    savedHolder.usedCodeLayout.setVisibility(View.GONE);
                    savedHolder.activeImage.setVisibility(View.GONE);
                    savedHolder.couponTitle.setText(((PB_ScratchTicket_List) items.get(position)).getTitle());
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");

                    savedHolder.pointsLabel.setText("Flat " + ((PB_ScratchTicket_List) items.get(position)).getPoints() + " Points Off");
                    if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry_date())) {
                        savedHolder.expiryDate.setVisibility(View.VISIBLE);
                        String expiryDateText = ((PB_ScratchTicket_List) items.get(position)).getExpiry_date();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM", Locale.getDefault());
                        try {
                            Date date = format1.parse(expiryDateText);
                            formattedExpiry = format2.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A parsed date gives "Expired on " followed by the day and the short
                        // month.
                        savedHolder.expiryDate.setText("Expired on " + formattedExpiry);
                    } else {
                        savedHolder.expiryDate.setVisibility(View.GONE);
                    }

                    savedHolder.minPoints.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.couponDialogHeader));
                    savedHolder.scratchBanner.setAlpha(0.5f);
                } else {
                    ((PB_ScratchTicket_List) items.get(position)).getIs_used();
                    // Used takes precedence over expired: a used ticket with expiry "0" shows the
                    // used overlay and "Coupon Used" instead of the expiry date.
                    savedHolder.usedCodeLayout.setVisibility(View.VISIBLE);
                    savedHolder.activeImage.setVisibility(View.GONE);
                    savedHolder.expiredCodeLayout.setVisibility(View.GONE);
                    savedHolder.couponTitle.setText(((PB_ScratchTicket_List) items.get(position)).getTitle());
                    savedHolder.expiryDate.setText("Coupon Used");
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");
                    savedHolder.pointsLabel.setText("Flat " + ((PB_ScratchTicket_List) items.get(position)).getPoints() + " Points Off");

                    savedHolder.minPoints.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.couponDialogHeader));
                    savedHolder.scratchBanner.setAlpha(0.5f);
                }
                // The same pass-through image load as in the expiry "1" branch.
                Glide.with(context).load(((PB_ScratchTicket_List) items.get(position)).getCouponImg()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                }).into(savedHolder.scratchBanner);
            } else {
                // This is the fallback for any expiry value other than "1" or "0", blank included;
                // the title is set once here for both sub-cases.
                savedHolder.couponTitle.setText(((PB_ScratchTicket_List) items.get(position)).getTitle());
                // With is_used "0", this gives the same active look as the expiry "1" branch.
                if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getIs_used()) && ((PB_ScratchTicket_List) items.get(position)).getIs_used().equals("0")) {
                    savedHolder.expiredCodeLayout.setVisibility(View.GONE);
                    savedHolder.usedCodeLayout.setVisibility(View.GONE);
                    savedHolder.activeImage.setVisibility(View.VISIBLE);
                    savedHolder.scratchBanner.setAlpha(1f);
                    savedHolder.minPoints.setTextColor(context.getColor(R.color.grey_blue_black_font));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.green));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.black_font));
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");
                    if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry_date())) {
                        savedHolder.expiryDate.setVisibility(View.VISIBLE);
                        String expiryDateText = ((PB_ScratchTicket_List) items.get(position)).getExpiry_date();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM", Locale.getDefault());
                        try {
                            Date date = format1.parse(expiryDateText);
                            formattedExpiry = format2.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        savedHolder.expiryDate.setText(formattedExpiry);

                    } else {
                        savedHolder.expiryDate.setVisibility(View.GONE);
                    }
                    savedHolder.pointsLabel.setText("Flat " + ((PB_ScratchTicket_List) items.get(position)).getPoints() + " Points Off");
                    Glide.with(context).load(((PB_ScratchTicket_List) items.get(position)).getCouponImg()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(savedHolder.scratchBanner);
                } else {
                    // A used ticket without a recognised expiry flag shows the used overlay, but
                    // its date line shows the formatted expiry date instead of "Coupon Used".
                    savedHolder.activeImage.setVisibility(View.GONE);
                    savedHolder.expiredCodeLayout.setVisibility(View.GONE);
                    savedHolder.usedCodeLayout.setVisibility(View.VISIBLE);
                    savedHolder.minPoints.setText("On Minimum Transaction of " + ((PB_ScratchTicket_List) items.get(position)).getMin_point() + " Points in Scan & Pay");
                    if (!PB_CommonMethods.isBlank(((PB_ScratchTicket_List) items.get(position)).getExpiry_date())) {
                        savedHolder.expiryDate.setVisibility(View.VISIBLE);
                        String expiryDateText = ((PB_ScratchTicket_List) items.get(position)).getExpiry_date();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM", Locale.getDefault());
                        try {
                            Date date = format1.parse(expiryDateText);
                            formattedExpiry = format2.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        savedHolder.expiryDate.setText(formattedExpiry);
                    } else {
                        savedHolder.expiryDate.setVisibility(View.GONE);
                    }
                    savedHolder.pointsLabel.setText("Flat " + ((PB_ScratchTicket_List) items.get(position)).getPoints() + " Points Off");
                    // The image load starts before the dim colours and alpha are set. Alpha
                    // belongs to the ImageView, so it applies whenever the drawable arrives.
                    Glide.with(context).load(((PB_ScratchTicket_List) items.get(position)).getCouponImg()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(savedHolder.scratchBanner);

                    savedHolder.minPoints.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.pointsLabel.setTextColor(context.getColor(R.color.couponDialogSubHeader));
                    savedHolder.couponTitle.setTextColor(context.getColor(R.color.couponDialogHeader));
                    savedHolder.scratchBanner.setAlpha(0.5f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The live size of the caller's list.
        return items.size();
    }

    /**
     * The owner implements this to react to taps; it receives the layout position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the card's views once per holder and registers itself as the click listener for the
     * whole card.
     */
    public class SavedHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final TextView couponTitle, minPoints, pointsLabel, expiryDate;
        public final ImageView scratchBanner;
        public final RelativeLayout expiredCodeLayout, usedCodeLayout;
        public final ImageView activeImage;
        /**
         * The elapsed-realtime of the last accepted tap on this holder. Starting at zero lets the
         * first tap through.
         */
        public long lastClickTime = 0;

        public SavedHolder(View view) {
            super(view);
            couponTitle = view.findViewById(R.id.CouponTitle);
            pointsLabel = view.findViewById(R.id.lblWon);
            scratchBanner = view.findViewById(R.id.scratchBanner);
            minPoints = view.findViewById(R.id.minPoints);
            expiryDate = view.findViewById(R.id.expiryDate);
            expiredCodeLayout = view.findViewById(R.id.expireCode);
            activeImage = view.findViewById(R.id.activeImage);
            usedCodeLayout = view.findViewById(R.id.usedCode);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps within 1000 ms of the last accepted one are dropped. For example, after an
            // accepted tap at 5000 ms, a tap at 5600 ms is ignored (600 < 1000), while one at 6100
            // ms passes and becomes the new reference. Only accepted taps move lastClickTime, so
            // rapid tapping cannot extend the window.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // getLayoutPosition is the position as currently laid out, which can differ from the
            // adapter position while changes are pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
