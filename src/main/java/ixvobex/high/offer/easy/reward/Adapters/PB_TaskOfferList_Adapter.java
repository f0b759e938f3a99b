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
 * Binds each PB_TaskOffer of the task list into an item_tasks row and reports taps by position.
 * The list is the screen's own, so the screen notifies this adapter after appending a page.
 */
public class PB_TaskOfferList_Adapter extends RecyclerView.Adapter {

    public final Context context;
    public final ClickListener clickListener;
    public final ArrayList<PB_TaskOffer> items;

    public PB_TaskOfferList_Adapter(ArrayList<PB_TaskOffer> items, Buddy_TaskList_Activity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        try {
            if (items.get(position).getIcon() != null) {
                if (items.get(position).getIcon().contains(".json")) {
                    holder.icon.setVisibility(View.GONE);
                    holder.lottieIcon.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(holder.lottieIcon, items.get(position).getIcon());
                    holder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.lottieIcon.setVisibility(View.GONE);
                    Glide.with(context).load(items.get(position).getIcon()).
                            override(context.getResources().getDimensionPixelSize(R.dimen.dim_54), context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(holder.icon);
                }
            }

            if (items.get(position).getIsNewLable() != null && items.get(position).getIsNewLable().equals("1")) {
                holder.contentLayout.setBackground(context.getDrawable(R.drawable.bg_highlight_task));
            } else {
                holder.contentLayout.setBackground(null);
            }

            if (items.get(position).getTitle() != null) {
                holder.title.setText(items.get(position).getTitle());
            }
            if (items.get(position).getTitleTextColor() != null) {
                holder.title.setTextColor(Color.parseColor(items.get(position).getTitleTextColor()));
            } else {
                holder.title.setTextColor(context.getColor(R.color.black_font));
            }

            if (!PB_CommonMethods.isBlank(items.get(position).getLabel())) {
                holder.label.setText(items.get(position).getLabel());
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            if (items.get(position).getLabelTextColor() != null) {
                holder.label.setTextColor(Color.parseColor(items.get(position).getLabelTextColor()));
            } else {
                holder.label.setTextColor(context.getColor(R.color.white));
            }
            if (items.get(position).getLabelBgColor() != null && items.get(position).getLabelBgColor().length() > 0) {
                holder.label.getBackground().setTint(Color.parseColor(items.get(position).getLabelBgColor()));
            } else {
                holder.label.getBackground().setTint(context.getColor(R.color.orange));
            }

            // A "1" flag pulses the label between 0.3 and 1.0 alpha; otherwise a recycled row stops.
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

            // Only exactly "0" hides the points pill.
            if (items.get(position).getPoints().matches("0")) {
                holder.pointsLayout.setVisibility(View.GONE);
            } else {
                holder.pointsLayout.setVisibility(View.VISIBLE);
                holder.points.setText(items.get(position).getPoints());
                if (items.get(position).getBtnColor() != null && items.get(position).getBtnColor().length() > 0) {
                    Drawable wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_btn_gradient_rounded_corner_rect_new);
                    wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(items.get(position).getBtnColor()), PorterDuff.Mode.SRC_IN));
                    holder.pointsLayout.setBackground(wrappedDrawable);
                }
                if (items.get(position).getBtnTextColor() != null && items.get(position).getBtnTextColor().length() > 0) {
                    holder.points.setTextColor(Color.parseColor(items.get(position).getBtnTextColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
            contentLayout = itemView.findViewById(R.id.layoutContent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface ClickListener {
        void onItemClick(int pos);
    }
}
