package ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Slider pages of PB_RecyclerViewPager: one PB_HomeSliderItem image per page. Taps report the page
 * position.
 */
public class PB_PagerAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList items;
    public OnItemClickListener onItemClickListener;

    public PB_PagerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_slider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(((PB_HomeSliderItem) items.get(position)).getImage()).into(((ViewHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivBanner);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Until a listener is set, taps do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
