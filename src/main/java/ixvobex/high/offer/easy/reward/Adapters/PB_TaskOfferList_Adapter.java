package ixvobex.high.offer.easy.reward.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOffer;
import ixvobex.high.offer.easy.reward.R;

import java.util.ArrayList;

/**
 * The task list's rows: each PB_TaskOffer bound as PB_HorizontalTaskList_Adapter binds it, in an
 * item_tasks row. The list is the screen's own, so the screen notifies this adapter after appending
 * a page.
 */
public class PB_TaskOfferList_Adapter extends PB_HorizontalTaskList_Adapter {

    public PB_TaskOfferList_Adapter(ArrayList<PB_TaskOffer> items, Buddy_TaskList_Activity context, ClickListener clickListener) {
        super(context, items, clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks, parent, false));
    }
}
