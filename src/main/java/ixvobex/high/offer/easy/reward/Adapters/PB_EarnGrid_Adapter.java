/*
 * Fills a grid of earn cards, one per PB_HomeDataListItem, each showing either a Lottie animation
 * or a plain image. onBindViewHolder picks jsonImage, or fullImage when jsonImage is blank. URLs
 * containing .json go to loadLottieFromUrl and all others go to Glide, with the progress bar shown
 * until Glide reports success or failure. When both fields are blank, the image views and the
 * spinner are hidden. Taps report getLayoutPosition through ClickListener.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PB_EarnGrid_Adapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final List items;
    public final ClickListener clickListener;

    public PB_EarnGrid_Adapter(
            Activity context,
            List items,
            ClickListener listener
    ) {
        clickListener = listener;
        this.activity = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final int position
    ) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The spinner is set visible again on every bind because holders are recycled; each branch
        // below hides it.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        // Stays null only when both jsonImage and fullImage are blank, which leads to the final
        // else branch.
        String imageUrl = null;

        // Prefer the Lottie JSON image, fall back to the full image
        if (!PB_CommonMethods.isBlank(((PB_HomeDataListItem) items.get(position)).getJsonImage())) {
            imageUrl = ((PB_HomeDataListItem) items.get(position)).getJsonImage();
        } else if (!PB_CommonMethods.isBlank(((PB_HomeDataListItem) items.get(position)).getFullImage())) {
            imageUrl = ((PB_HomeDataListItem) items.get(position)).getFullImage();
        }
        if (imageUrl != null) {
            // This is a substring test, so a URL with .json anywhere, including its query string,
            // is sent to Lottie.
            if (imageUrl.contains(".json")) {
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.lottieIcon.setVisibility(View.VISIBLE);
                PB_CommonMethods.loadLottieFromUrl(viewHolder.lottieIcon, imageUrl);
                // The animation loops without end. The spinner is hidden straight away, not after
                // the Lottie file arrives.
                viewHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                viewHolder.progressBar.setVisibility(View.GONE);

            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.lottieIcon.setVisibility(View.GONE);

                // Glide is tied to the activity, so the request follows that activity's lifecycle.
                Glide.with(activity).load(imageUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource
                    ) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false leaves the failure handling to Glide; only the spinner
                        // is changed here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide to put the drawable into iconView.
                        return false;
                    }
                }).into(viewHolder.iconView);
            }

        } else {
            // Hiding everything keeps a recycled holder from showing the previous item's views.
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.lottieIcon.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_row_earn_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            lottieIcon = itemView.findViewById(R.id.ivLottie);
            iconView = itemView.findViewById(R.id.ivIcon);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and passed unchanged to the listener.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
