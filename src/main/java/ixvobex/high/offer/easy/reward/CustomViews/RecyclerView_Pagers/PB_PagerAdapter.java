package ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;

import java.util.ArrayList;

/**
 * Slider pages of PB_RecyclerViewPager: PB_PagerAdapterSmall's pages in the full-size layout. Taps
 * report the page position through the inherited OnItemClickListener.
 */
public class PB_PagerAdapter extends PB_PagerAdapterSmall {

    public PB_PagerAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_slider, parent, false));
    }
}
