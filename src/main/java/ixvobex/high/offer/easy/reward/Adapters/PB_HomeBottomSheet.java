/*
 * Fills a grid of home_bottom_grid cells from PB_BottomGrid items, picking one of three views per
 * cell from the image URL text: a Lottie view for ".json", a GIF ImageView for ".gif", and a
 * banner ImageView for anything else. Each bind first shows the progress bar, and every branch
 * hides it again when its load starts or ends. The items list is shared by reference with the
 * caller, and a tap on a cell reports its layout position to ClickListener.onItemClick.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_BottomGrid;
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

public class PB_HomeBottomSheet extends RecyclerView.Adapter {

    /**
     * Elements are cast to PB_BottomGrid on every bind, so the list must hold only that type.
     */
    public final List items;
    public final Activity activity;
    public final ClickListener clickListener;

    public PB_HomeBottomSheet(Activity activity, List items, ClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Shown on every bind because a recycled cell may still have it hidden from an earlier
        // item.
        myViewHolder.progressBar.setVisibility(View.VISIBLE);

        // With a null image, the three views and the progress bar are hidden.
        if (((PB_BottomGrid) items.get(i)).getImage() != null) {

            // ".json" is checked before ".gif". For example, "promo.gif" goes to the GIF branch,
            // while a URL holding both substrings goes to Lottie.
            if (((PB_BottomGrid) items.get(i)).getImage().contains(".json")) {

                myViewHolder.gifImage.setVisibility(View.GONE);
                myViewHolder.bannerImage.setVisibility(View.GONE);
                myViewHolder.lottieView.setVisibility(View.VISIBLE);

                PB_CommonMethods.loadLottieFromUrl(myViewHolder.lottieView, ((PB_BottomGrid) items.get(i)).getImage());

                // With INFINITE the animation loops, so onAnimationStart is the only callback that
                // matters here.
                myViewHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // A recycled cell drops the listener of its last bind before adding this one.
                myViewHolder.lottieView.removeAllAnimatorListeners();
                myViewHolder.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Hides the spinner once the Lottie composition is loaded and starts to
                        // play.
                        if (myViewHolder.progressBar != null) myViewHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {}

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });

            } else if (((PB_BottomGrid) items.get(i)).getImage().contains(".gif")) {

                // The GIF branch differs from the banner branch only in which ImageView is the
                // target, so Glide can play animated content in gifImage.
                myViewHolder.gifImage.setVisibility(View.VISIBLE);
                myViewHolder.lottieView.setVisibility(View.GONE);
                myViewHolder.bannerImage.setVisibility(View.GONE);

                // Glide.with(activity) ties the request to the activity. Loading into a view that
                // already has a request replaces that request.
                Glide.with(activity).load(((PB_BottomGrid) items.get(i)).getImage()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        myViewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide handle the failure itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        if (myViewHolder.progressBar != null)
                            myViewHolder.progressBar.setVisibility(View.GONE);

                        return false;
                    }
                }).into(myViewHolder.gifImage);

            } else {

                // Everything with no ".json" or ".gif" in it, such as "banner.png", is shown as a
                // still banner.
                myViewHolder.gifImage.setVisibility(View.GONE);
                myViewHolder.lottieView.setVisibility(View.GONE);
                myViewHolder.bannerImage.setVisibility(View.VISIBLE);

                Glide.with(activity).load(((PB_BottomGrid) items.get(i)).getImage()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        myViewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        if (myViewHolder.progressBar != null)
                            myViewHolder.progressBar.setVisibility(View.GONE);

                        return false;
                    }
                }).into(myViewHolder.bannerImage);
            }
        } else {
            myViewHolder.gifImage.setVisibility(View.GONE);
            myViewHolder.lottieView.setVisibility(View.GONE);
            myViewHolder.bannerImage.setVisibility(View.GONE);
            myViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public interface ClickListener {
        void onItemClick(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates with the parent's context rather than the stored activity.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_bottom_grid, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView bannerImage;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;
        public final ImageView gifImage;

        public MyViewHolder(View view) {
            super(view);

            bannerImage = view.findViewById(R.id.ivBanner);
            progressBar = view.findViewById(R.id.probr);
            lottieView = view.findViewById(R.id.ivLottieView);
            gifImage = view.findViewById(R.id.ivGIF);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getLayoutPosition is the position as drawn, which can differ from the adapter
            // position while an update is still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
