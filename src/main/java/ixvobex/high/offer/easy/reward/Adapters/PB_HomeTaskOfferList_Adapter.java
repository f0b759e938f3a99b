/*
 * Reuses PB_HomeOffer_Adapter's holder, icon, title and points binding and click reporting, and
 * adds each item's description in its own row layout.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;

import java.util.List;

/**
 * Vertical task list of the home screen: each PB_HomeDataItem bound as PB_HomeOffer_Adapter binds it,
 * plus its description, in an item_home_task_offer_list row.
 */
public class PB_HomeTaskOfferList_Adapter extends PB_HomeOffer_Adapter {

    public PB_HomeTaskOfferList_Adapter(List<PB_HomeDataItem> items, Activity activity, ClickListener clickListener) {
        super(activity, items, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding fills icon, title and points through the inherited ViewHolder before
        // the description is set.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.tvDescription)).setText(items.get(position).getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inherited ViewHolder looks up ivIcon, tvTitle and tvPoints, so this row layout must
        // define those ids; tvDescription is looked up at bind time instead.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_task_offer_list, parent, false));
    }
}
