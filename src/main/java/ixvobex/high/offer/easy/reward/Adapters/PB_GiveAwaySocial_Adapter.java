/*
 * Binds give-away app and social entries, each a PB_IconListItem, to tiles with an icon, a title
 * and an optional blink. An icon URL containing .json goes to loadLottieFromUrl. Any other URL
 * goes to Glide, sized to the dim_54 dimension on both sides, with a progress bar shown until
 * Glide finishes. Items whose isBlink is "1" get an endlessly repeating fade on the whole tile.
 * Taps report getLayoutPosition through ClickListener.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_GiveAway_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_IconListItem;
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

public class PB_GiveAwaySocial_Adapter extends RecyclerView.Adapter {
    public final List items;
    public final Activity activity;
    public final ClickListener clickListener;

    public PB_GiveAwaySocial_Adapter(
            Buddy_GiveAway_Activity giveAwayActivity,
            List list,
            ClickListener listener
    ) {
        clickListener = listener;
        this.activity = giveAwayActivity;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final int position
    ) {
        final ViewHolder viewHolder = (ViewHolder) holder;


        // When the icon is blank, the spinner and both image views are hidden.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        if (!PB_CommonMethods.isBlank(((PB_IconListItem) items.get(position)).getIcon())) {

            // This is a substring test, so any icon URL containing .json, in its path or its
            // query, is treated as Lottie.
            if (((PB_IconListItem) items.get(position)).getIcon().contains(".json")) {
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.lottieIcon.setVisibility(View.VISIBLE);
                PB_CommonMethods.loadLottieFromUrl(viewHolder.lottieIcon, ((PB_IconListItem) items.get(position)).getIcon());
                // The animation loops forever. The spinner is hidden at once rather than after the
                // file loads.
                viewHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.lottieIcon.setVisibility(View.GONE);

                // getDimensionPixelSize turns the dim_54 resource into whole pixels for the
                // current density. override then makes Glide decode the image at that square size
                // instead of the view's size.
                Glide.with(activity).load(((PB_IconListItem) items.get(position)).getIcon()).override(activity.getResources().getDimensionPixelSize(R.dimen.dim_54), activity.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its usual failure handling once
                        // the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false still lets Glide set the drawable itself.
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.iconView);
            }
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.lottieIcon.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        // The title is set for every item, including those with a blank icon.
        viewHolder.titleText.setText(((PB_IconListItem) items.get(position)).getTitle());



        // The null check comes first so that equals is never called on null; only "1" starts the
        // blink.
        if (((PB_IconListItem) items.get(position)).getIsBlink() != null) {
            if (((PB_IconListItem) items.get(position)).getIsBlink().equals("1")) {
                // Fades the tile between 30% and full opacity, 500 ms each way after a 20 ms
                // delay, reversing and repeating without end.
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(500);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                // The animation runs on the item view itself, so the icon and the title blink
                // together.
                viewHolder.itemView.startAnimation(anim);

            }

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giveaway_app_icons, parent, false);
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
        public final TextView titleText;
        public final LottieAnimationView lottieIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            lottieIcon = itemView.findViewById(R.id.ivLottie);
            iconView = itemView.findViewById(R.id.ivIcon);
            progressBar = itemView.findViewById(R.id.probr);
            titleText = itemView.findViewById(R.id.txtTitleStory);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time via getLayoutPosition and passed unchanged to the
            // listener.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
