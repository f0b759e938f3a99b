/*
 * Shows one banner per row from a list of PB_HomeDataItem and reports taps by position. Only the
 * item's image URL is bound; title, points and other fields are not shown. Each ViewHolder is its
 * own click handler and forwards its layout position to the ClickListener given at construction.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Vertical list of home banners from row_home_single_slider, one PB_HomeDataItem image per row.
 * Clicks report the row position.
 */
public class PB_HomeSingleSlider_Adapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Held as passed; the caller maps reported positions back into this list.
     */
    public final List<PB_HomeDataItem> items;
    public final ClickListener clickListener;

    public PB_HomeSingleSlider_Adapter(Activity activity, List<PB_HomeDataItem> items, ClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding sets only the image, so each row shows whatever Glide loads for that item's URL.
        Glide.with(activity).load(items.get(position).getImage()).into(((ViewHolder) holder).banner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_single_slider, parent, false);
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
        public final ImageView banner;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.ivBanner);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is passed unchanged; the listener has to index the same list
            // this adapter shows.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
