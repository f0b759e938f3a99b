/*
 * Binds a list of strings into code rows. The row and its code text both send the same callback,
 * so the caller decides what a tap does using the position.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;

import java.util.List;

/**
 * Shows a list of code strings from item_home_giveaway_codes. A tap on the row or on the code text
 * reports onCodeClick with the tapped position.
 */
public class PB_HomeGiveAwayCode_Adapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final ClickListener clickListener;
    /**
     * Elements must be CharSequence values such as String; the list is kept by reference.
     */
    public final List items;

    public PB_HomeGiveAwayCode_Adapter(List items, Activity activity, ClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        SavedHolder savedHolder = (SavedHolder) viewHolder;

        try {
            // A non-CharSequence element throws ClassCastException, which is printed, and the row
            // keeps its earlier text.
            savedHolder.codeText.setText((CharSequence) items.get(position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_giveaway_codes, viewGroup, false);
        return new SavedHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface ClickListener {
        void onCodeClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView codeText;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);

            codeText = itemView.findViewById(R.id.tvGiveawayCode);
            itemView.setOnClickListener(this);
            // Needs its own listener: a clickable TextView takes its own taps, so they would not
            // reach the row listener.
            codeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onCodeClick(getLayoutPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            clickListener.onCodeClick(getLayoutPosition());
        }
    }
}
