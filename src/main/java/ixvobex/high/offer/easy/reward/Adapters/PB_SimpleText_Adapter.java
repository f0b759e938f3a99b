/*
 * Shows a task's step texts, one TextView row per step, with optional per-step background and text
 * colours given as colour strings. onCreateViewHolder inflates the row, SavedHolder finds its
 * single TextView, and onBindViewHolder fills it from the PB_TaskOfferFootSteps item at that
 * position.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskDetails_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOfferFootSteps;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import java.util.List;

/**
 * A raw adapter type, so items are cast to PB_TaskOfferFootSteps at each read.
 */
public class PB_SimpleText_Adapter extends RecyclerView.Adapter {
    public final List items;
    public final Context context;

    /**
     * Keeps the given list itself, not a copy, and uses the task-details activity as the context
     * for inflation and colour lookup.
     */
    public PB_SimpleText_Adapter(List arrayList, Buddy_TaskDetails_Activity buddyTaskDetailsActivity) {
        items = arrayList;
        context = buddyTaskDetailsActivity;
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Inflates with the stored context rather than the parent's; attachToRoot is false so that
        // RecyclerView does the attaching.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_simple_text,
                parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast sits outside the try, and it holds because onCreateViewHolder only ever creates
        // SavedHolder.
        final SavedHolder savedHolder = (SavedHolder) holder;
        try {
            savedHolder.text.setText(((PB_TaskOfferFootSteps) items.get(position)).getSteps());
            // Colours go through Color.parseColor, so a value it cannot parse throws. The text is
            // already set by then, but the colours are not. A blank colour gives the row's plain
            // colour back.
            if (!PB_CommonMethods.isBlank(((PB_TaskOfferFootSteps) items.get(position)).getBgcolor())) {
                savedHolder.text.setBackgroundColor(Color.parseColor(((PB_TaskOfferFootSteps) items.get(position)).getBgcolor()));
            } else {
                savedHolder.text.setBackgroundColor(Color.TRANSPARENT);
            }
            if (!PB_CommonMethods.isBlank(((PB_TaskOfferFootSteps) items.get(position)).getFontcolor())) {
                savedHolder.text.setTextColor(Color.parseColor(((PB_TaskOfferFootSteps) items.get(position)).getFontcolor()));
            } else {
                savedHolder.text.setTextColor(context.getColor(R.color.black_font));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The live size of the caller's list, so changes to that list need an adapter notify to
        // show.
        return items.size();
    }

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SavedHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tvText);
        }
    }
}
