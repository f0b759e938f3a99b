/*
 * Binds a list of withdrawal methods, each cast to PB_WithdrawList, into item_withdraw_types_list
 * rows for a RecyclerView, and reports which row the user tapped. onBindViewHolder chooses how to
 * draw the icon from the URL suffix. ".json" URLs go to the row's Lottie view, and other URLs are
 * loaded by Glide as a bitmap sized to dim_50. It then fills in the title, minimum points and
 * amount. SavedHolder looks up its views once and passes the tapped row's layout position to the
 * ClickListener.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawTypeList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawList;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class PB_WithdrawTypeList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list whose elements are cast to PB_WithdrawList on each access in onBindViewHolder.
     */
    public final List items;
    public final Context context;
    public final ClickListener clickListener;

    /**
     * The activity is kept only as a Context, for Glide and resource lookups.
     */
    public PB_WithdrawTypeList_Adapter(ArrayList items, Buddy_WithdrawTypeList_Activity activity, ClickListener clickListener) {
        this.items = items;
        this.context = activity;
        this.clickListener = clickListener;
        PB_ResponseModel getHomeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_types_list, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            SavedHolder savedHolder = (SavedHolder) holder;

            // A ".json" background goes into the same smallLottie view as the icon, so a ".json"
            // icon loaded below replaces it. A background that does not end in ".json" is ignored.
            // endsWith needs the suffix at the very end, so "a.json?v=2" is not treated as Lottie.
            if (!PB_CommonMethods.isBlank(((PB_WithdrawList) items.get(position)).getBgImage())) {
                if (((PB_WithdrawList) items.get(position)).getBgImage().endsWith(".json")) {
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.smallLottie, ((PB_WithdrawList) items.get(position)).getBgImage());
                    savedHolder.smallLottie.setRepeatCount(LottieDrawable.INFINITE);
                    // Only this background path hides the progress bar.
                    savedHolder.progressBar.setVisibility(View.GONE);
                }
            }

            if (!PB_CommonMethods.isBlank(((PB_WithdrawList) items.get(position)).getIcon())) {
                if (((PB_WithdrawList) items.get(position)).getIcon().endsWith(".json")) {
                    // INVISIBLE rather than GONE keeps the hidden view's space, so the row's
                    // layout does not shift between the two icon types.
                    savedHolder.smallIcon.setVisibility(View.INVISIBLE);
                    savedHolder.smallLottie.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.smallLottie, ((PB_WithdrawList) items.get(position)).getIcon());
                    savedHolder.smallLottie.setRepeatCount(LottieDrawable.INFINITE);
                } else {
                    savedHolder.smallIcon.setVisibility(View.VISIBLE);
                    savedHolder.smallLottie.setVisibility(View.INVISIBLE);

                    // dim_50 is converted to pixels for the screen's density. override makes Glide
                    // decode the bitmap at this square size instead of the view's measured size.
                    int goalImageSize = context.getResources().getDimensionPixelSize(R.dimen.dim_50);
                    Glide.with(context).asBitmap().load(((PB_WithdrawList) items.get(position)).getIcon()).override(goalImageSize, goalImageSize).into(savedHolder.smallIcon);
                }
            }

            // These three are set on every bind, so recycled rows never keep an earlier row's
            // text. TextView shows a null value as empty text.
            savedHolder.title.setText(((PB_WithdrawList) items.get(position)).getTitle());
            savedHolder.points.setText(((PB_WithdrawList) items.get(position)).getMinPoint());
            savedHolder.amount.setText(((PB_WithdrawList) items.get(position)).getAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        /**
         * position is the holder's layout position at the moment of the tap.
         */
        void onItemClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title, points, amount;
        public final ProgressBar progressBar;
        public final ImageView smallIcon;
        public final LottieAnimationView smallLottie;

        public SavedHolder(View itemView) {
            super(itemView);
            // The whole row is the only click target; no child view gets its own listener.
            itemView.setOnClickListener(this);
            progressBar = itemView.findViewById(R.id.progressBar);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvPoints);
            amount = itemView.findViewById(R.id.tvAmount);
            smallIcon = itemView.findViewById(R.id.ivSmallIcon);
            smallLottie = itemView.findViewById(R.id.ltSmallIcon);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
