/*
 * Binds a list of task offers to rows of a RecyclerView. Each row shows an icon, a title, an
 * optional badge label and an optional points pill. The icon is a Lottie animation when its URL
 * contains ".json" and a Glide-loaded image otherwise. Colours come from the offer when it has
 * them and from colour resources when it does not. Rows flagged as new, and labels flagged to
 * blink, fade in and out without end. A tap on a row goes through its ViewHolder to the
 * ClickListener as the row's layout position.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOffer;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * The adapter uses the raw type, so onBindViewHolder has to cast. The cast holds because
 * onCreateViewHolder only ever returns this class's ViewHolder.
 */
public class PB_HorizontalTaskList_Adapter extends RecyclerView.Adapter {

    public final Context context;
    public final ClickListener clickListener;
    /**
     * This is the caller's own list, stored by reference. Every bind and getItemCount read it
     * directly, so the rows match it only after the caller notifies the adapter of any change.
     */
    public final ArrayList<PB_TaskOffer> items;

    public PB_HorizontalTaskList_Adapter(Buddy_TaskList_Activity context, ArrayList<PB_TaskOffer> items, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        ViewHolder holder = (ViewHolder) h;

        // Any exception stops the rest of this bind. For example, Color.parseColor throws on a
        // colour string it cannot parse. The row then keeps whatever the earlier steps set, plus
        // anything left over from the offer the recycled view showed before.
        try {

            // When the icon is null, neither branch runs. The icon, Lottie and spinner views then
            // keep the visibility set for the offer this recycled view showed before.
            if (items.get(position).getIcon() != null) {
                // The check matches ".json" anywhere in the string, not only at its end. The
                // Lottie branch hides the spinner at once because it has no load callback.
                if (items.get(position).getIcon().contains(".json")) {
                    holder.icon.setVisibility(View.GONE);
                    holder.lottieIcon.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(holder.lottieIcon, items.get(position).getIcon());
                    holder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.lottieIcon.setVisibility(View.GONE);
                    // The image is decoded at a dim_54 square. The spinner is cleared once a drawable
                    // is ready or the load fails.
                    Glide.with(context).load(items.get(position).getIcon()).
                            override(context.getResources().getDimensionPixelSize(R.dimen.dim_54), context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide go on with its own failure
                                    // handling for the ImageView target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);

                                    // Returning false lets Glide put the drawable into holder.icon
                                    // itself. Returning true would leave the icon empty.
                                    return false;
                                }
                            }).into(holder.icon);
                }
            }

            // The flag is the string "1". The fade runs from alpha 0.3 to 1.0 over 400 ms, then
            // reverses, so one full pulse takes 800 ms. The else branch clears both the background
            // and the animation, because a recycled row may still carry them.
            if (items.get(position).getIsNewLable() != null && items.get(position).getIsNewLable().equals("1")) {
                holder.contentLayout.setBackground(context.getDrawable(R.drawable.bg_highlight_task));
                AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(400);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                holder.contentLayout.startAnimation(animation);
            } else {
                holder.contentLayout.setBackground(null);
                holder.contentLayout.clearAnimation();
            }

            // A null title leaves the text of the offer this recycled row showed before.
            if (items.get(position).getTitle() != null) {
                holder.title.setText(items.get(position).getTitle());
            }
            if (items.get(position).getTitleTextColor() != null) {
                holder.title.setTextColor(Color.parseColor(items.get(position).getTitleTextColor()));
            } else {
                holder.title.setTextColor(context.getColor(R.color.black_font));
            }
            holder.title.setSelected(true);

            // Whether a label counts as blank is decided by PB_CommonMethods.isBlank. A blank
            // label is hidden, not emptied.
            if (!PB_CommonMethods.isBlank(items.get(position).getLabel())) {
                holder.label.setText(items.get(position).getLabel());
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.label.setVisibility(View.GONE);
            }


            // The text colour and background tint below are applied even when the label is hidden.
            if (items.get(position).getLabelTextColor() != null) {
                holder.label.setTextColor(Color.parseColor(items.get(position).getLabelTextColor()));
            } else {
                holder.label.setTextColor(context.getColor(R.color.white));
            }
            // Here an empty string counts as "no colour" and falls back to the orange resource.
            if (items.get(position).getLabelBgColor() != null && items.get(position).getLabelBgColor().length() > 0) {
                holder.label.getBackground().setTint(Color.parseColor(items.get(position).getLabelBgColor()));
            } else {
                holder.label.getBackground().setTint(context.getColor(R.color.orange));
            }

            // The blink uses the same 0.3 to 1.0 fade as the highlight, but at 500 ms each way. It
            // is cleared in the else branch so recycled labels stop blinking.
            if (items.get(position).getIsBlink() != null && items.get(position).getIsBlink().equals("1")) {

                AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(500);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                holder.label.startAnimation(animation);
            } else {
                holder.label.clearAnimation();
            }


            // matches() must cover the whole string, so only exactly "0" (or no points at all) hides
            // the points. "00" or "0.0" are still shown.
            if (items.get(position).getPoints() == null || items.get(position).getPoints().matches("0")) {
                holder.pointsLayout.setVisibility(View.GONE);
            } else {
                holder.pointsLayout.setVisibility(View.VISIBLE);
                if (items.get(position).getPoints() != null) {
                    holder.points.setText(items.get(position).getPoints());
                }
                // SRC_IN with a single colour replaces every drawn pixel's colour and keeps its
                // alpha. The rounded pill shape stays, and its gradient becomes one flat colour.
                if (items.get(position).getBtnColor() != null && items.get(position).getBtnColor().length() > 0) {
                    Drawable wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_btn_gradient_rounded_corner_rect_new);
                    wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(items.get(position).getBtnColor()), PorterDuff.Mode.SRC_IN));
                    holder.pointsLayout.setBackground(wrappedDrawable);

                    Drawable wrappedDrawable1 = ContextCompat.getDrawable(context, R.drawable.ic_btn_gradient_rounded_corner_rect_new);
                    wrappedDrawable1.setColorFilter(new PorterDuffColorFilter(Color.parseColor(items.get(position).getBtnColor()), PorterDuff.Mode.SRC_IN));
                    holder.pointsLayout.setBackground(wrappedDrawable1);
                } else {
                    // A fresh default drawable is set, so a row recycled from a tinted offer does
                    // not keep its colour.
                    holder.pointsLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_btn_gradient_rounded_corner_rect_new));
                }

                // The default pill text colour is white, matching the default label text.
                if (items.get(position).getBtnTextColor() != null && items.get(position).getBtnTextColor().length() > 0) {
                    holder.points.setTextColor(Color.parseColor(items.get(position).getBtnTextColor()));
                } else {
                    holder.points.setTextColor(context.getColor(R.color.white));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_item_horizontal_task_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        // A null list is treated as zero rows.
        return (items == null ? 0 : items.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final LottieAnimationView lottieIcon;
        public final TextView title, label, points;
        public final ImageView icon;
        public final LinearLayout contentLayout;
        public final LinearLayout pointsLayout;
        public final ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
            icon = itemView.findViewById(R.id.ivIcon);
            lottieIcon = itemView.findViewById(R.id.ivLottie);
            label = itemView.findViewById(R.id.tvLabel);
            points = itemView.findViewById(R.id.tvPoints);
            progressBar = itemView.findViewById(R.id.probr);
            pointsLayout = itemView.findViewById(R.id.layoutPoints);
            FrameLayout layoutMain = itemView.findViewById(R.id.layoutMain);
            contentLayout = itemView.findViewById(R.id.layoutContent);
            // Both the outer frame and the item root forward to onClick, so a tap on either one
            // reports the row.
            layoutMain.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getLayoutPosition gives the position in the last completed layout. While adapter
            // updates are still pending, it can differ from the item's index in items.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * The callback receives the tapped row's position. The caller uses that position to index its
     * own list.
     */
    public interface ClickListener {

        void onItemClick(int pos);
    }
}
