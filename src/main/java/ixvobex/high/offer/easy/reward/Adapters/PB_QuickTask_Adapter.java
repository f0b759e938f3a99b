package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;

import java.util.List;

/**
 * Quick tasks of the home screen: each PB_HomeDataItem bound as PB_HomeOffer_Adapter binds it, in a
 * buddy_item_quick_tasks row. The list is public because the home screen removes rewarded tasks from it.
 */
public class PB_QuickTask_Adapter extends PB_HomeOffer_Adapter {

    public PB_QuickTask_Adapter(List<PB_HomeDataItem> items, Activity activity, ClickListener clickListener) {
        super(activity, items, clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_item_quick_tasks, parent, false));
    }
}
