/*
 * Adapts withdrawal methods to buddy_item_withdraw_types tiles for Buddy_WithdrawType_Activity. An
 * icon ending in ".json" plays as a looping Lottie animation, any other icon loads into the image
 * view through Glide, and the progress bar is hidden once the icon is set. Each SavedHolder
 * forwards its tile's layout position to the ClickListener, so the listener has to index the same
 * list that was passed in here. An exception during binding is printed and stops that row's
 * binding.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawType_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawType;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds each PB_WithdrawType to one tile of the withdrawal-method grid: icon (image or Lottie) and
 * title. A tap reports the tile's position to the ClickListener.
 */
public class PB_WithdrawType_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed, so the positions reported by taps refer to this list.
     */
    public final ArrayList<PB_WithdrawType> items;
    /**
     * Used as the inflater context and as the Glide lifecycle owner.
     */
    public final Buddy_WithdrawType_Activity activity;
    public final ClickListener clickListener;

    public PB_WithdrawType_Adapter(ArrayList<PB_WithdrawType> items, Buddy_WithdrawType_Activity activity, ClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.buddy_item_withdraw_types, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            PB_WithdrawType item = items.get(position);
            if (!PB_CommonMethods.isBlank(item.getIcon())) {
                // endsWith, so only a URL that ends in ".json" takes the Lottie path; "x.json?v=2"
                // is loaded by Glide as an image instead.
                if (item.getIcon().endsWith(".json")) {
                    savedHolder.icon.setVisibility(View.GONE);
                    savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.lottieIcon, item.getIcon());
                    savedHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                } else {
                    // Both views are set in each branch so a recycled tile that showed a Lottie
                    // icon switches back to the image view.
                    savedHolder.icon.setVisibility(View.VISIBLE);
                    savedHolder.lottieIcon.setVisibility(View.GONE);
                    Glide.with(activity).load(item.getIcon()).into(savedHolder.icon);
                }
            }
            // Reached only if the icon code did not throw; otherwise the catch skips hiding the
            // spinner and setting the title.
            savedHolder.progressBar.setVisibility(View.GONE);
            savedHolder.title.setText(item.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final LottieAnimationView lottieIcon;
        public final ProgressBar progressBar;
        public final TextView title;

        public SavedHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = itemView.findViewById(R.id.ivIcon);
            lottieIcon = itemView.findViewById(R.id.ivLottieView);
            progressBar = itemView.findViewById(R.id.probr);
            title = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void onClick(View v) {
            // During removal animations getLayoutPosition can be RecyclerView.NO_POSITION (-1),
            // and the listener receives it unchanged.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
