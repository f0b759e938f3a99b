/*
 * Binds give-away code entries into item_giveaway_gift_code rows, showing a coupon code, title and
 * description, an action button when a label exists, and an icon drawn either as a Lottie
 * animation or as a Glide image. Each element of the shared items list is cast to PB_HomeDataItem
 * when it is bound. Row taps go to ClickListener.onRowClick with no position. The copy and action
 * buttons report the holder's adapter position, so the caller resolves the item from the same
 * list.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_GiveAway_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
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

import java.util.List;

public class PB_GiveCodeList_Adapter extends RecyclerView.Adapter {

    public final Context context;
    public final ClickListener clickListener;
    /**
     * Held by reference, so getItemCount reads the caller's current size; the caller must notify
     * the adapter after changing the list.
     */
    public final List items;

    /**
     * The activity is kept as the Context for inflating rows and for Glide, which ties each image
     * request to that activity's lifecycle.
     */
    public PB_GiveCodeList_Adapter(Buddy_GiveAway_Activity context, List items, ClickListener buttonCallBack) {
        this.items = items;
        this.context = context;
        this.clickListener = buttonCallBack;
        PB_ResponseModel pbGetTableResponse = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        SavedHolder savedHolder = (SavedHolder) viewHolder;

        // Any exception here, such as an element that is not a PB_HomeDataItem, is only printed,
        // and the steps after the throwing line are skipped for this row.
        try {

            // The button is shown and labelled only when btnName is not blank by
            // PB_CommonMethods.isBlank. Otherwise it is GONE, which also resets a recycled row
            // that had a button.
            if (!PB_CommonMethods.isBlank(((PB_HomeDataItem) items.get(i)).getBtnName())) {
                savedHolder.completeButton.setVisibility(View.VISIBLE);
                savedHolder.completeButton.setText(((PB_HomeDataItem) items.get(i)).getBtnName());

            } else {

                savedHolder.completeButton.setVisibility(View.GONE);
            }
            // jsonImage wins over icon. For example, a blank jsonImage and an icon of "gift.png"
            // gives "gift.png". If both are blank the URL stays null and no image step runs.
            String networkImageUrl = null;
            if (!PB_CommonMethods.isBlank(((PB_HomeDataItem) items.get(i)).getJsonImage())) {
                networkImageUrl = ((PB_HomeDataItem) items.get(i)).getJsonImage();

            } else if (!PB_CommonMethods.isBlank(((PB_HomeDataItem) items.get(i)).getIcon())) {
                networkImageUrl = ((PB_HomeDataItem) items.get(i)).getIcon();
            }
            if (networkImageUrl != null) {
                // The URL is sent to Lottie if ".json" appears anywhere in it, not only at the
                // end; every other URL goes to Glide.
                if (networkImageUrl.contains(".json")) {

                    savedHolder.icon.setVisibility(View.GONE);
                    savedHolder.lottieView.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.lottieView, networkImageUrl);
                    // Set after loading starts, so the animation loops for as long as the row is
                    // shown.
                    savedHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    savedHolder.progressBar.setVisibility(View.GONE);

                } else {
                    savedHolder.icon.setVisibility(View.VISIBLE);
                    savedHolder.lottieView.setVisibility(View.GONE);
                    // Both sides are requested at the dim_56 pixel size, so Glide decodes a bitmap
                    // no larger than the icon slot.
                    Glide.with(context).load(networkImageUrl).override(context.getResources().getDimensionPixelSize(R.dimen.dim_56), context.getResources().getDimensionPixelSize(R.dimen.dim_56)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false; // Return false to let Glide handle the failure normally
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only a successful load hides the progress bar; onLoadFailed leaves
                            // it as it was.
                            savedHolder.progressBar.setVisibility(View.GONE);
                            return false; // Return false to let Glide handle the success normally
                        }

                    }).into(savedHolder.icon);

                }
            }
            // These texts come last, so they are set only when the button and image steps did not
            // throw.
            savedHolder.couponCode.setText(((PB_HomeDataItem)items.get(i)).getCouponCode());
            savedHolder.title.setText(((PB_HomeDataItem) items.get(i)).getTitle());
            savedHolder.description.setText(((PB_HomeDataItem) items.get(i)).getDescription());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_giveaway_gift_code, viewGroup, false);
        return new SavedHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The caller's callbacks for the three tap targets a row has.
     */
    public interface ClickListener {
        void onRowClick();

        void onCopyClick(int position);

        void onActionClick(int position);
    }


    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView description;
        public final ImageView icon;
        public final ProgressBar progressBar;
        public final TextView completeButton;
        public final TextView couponCode;
        public final LottieAnimationView lottieView;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            completeButton = itemView.findViewById(R.id.btnCompleteTask);
            couponCode=itemView.findViewById(R.id.tvCouponCode);
            lottieView=itemView.findViewById(R.id.ivLottie);
            title = itemView.findViewById(R.id.tvName);
            // Kept as a local because only its click listener is needed after construction.
            Button btnCopy = itemView.findViewById(R.id.btnCopy);
            description = itemView.findViewById(R.id.tvDescription);
            icon = itemView.findViewById(R.id.ivIcon);
            progressBar = itemView.findViewById(R.id.probr);
            itemView.setOnClickListener(this);
            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no
                   // longer bound to a data position, and the value is passed through unchanged.
                   clickListener.onCopyClick(getAdapterPosition());
                }
            });
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onActionClick(getAdapterPosition());
                }
            });
        }

        /**
         * A tap on the row body outside the two buttons lands here.
         */
        @Override
        public void onClick(View v) {
            clickListener.onRowClick();
        }
    }
}
