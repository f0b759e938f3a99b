/*
 * Binds referred-user records to item_refer_user_history rows. The list is raw, so each element is
 * cast to PB_WalletListItem when bound; an element of another type throws ClassCastException,
 * which the catch prints, leaving that row unfilled. The icon and points views are shown or hidden
 * for each item, so recycled rows do not keep values from an earlier item.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_WalletListItem;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per referred user: icon, name (title), join date and the points earned from them. Every
 * element of items must be a PB_WalletListItem.
 */
public class PB_ReferUserHistory_Adapter extends RecyclerView.Adapter {

    public final List items;
    public final Activity activity;

    public PB_ReferUserHistory_Adapter(ArrayList items, Activity activity) {
        // The caller's list itself, so rows it appends show after a notify call.
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_refer_user_history, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            // The cast is the only type check; everything after it assumes a PB_WalletListItem.
            PB_WalletListItem item = (PB_WalletListItem) items.get(position);
            if (!PB_CommonMethods.isBlank(item.getIcon())) {
                // Made visible here because a recycled holder may have hidden it for an earlier
                // item with no icon.
                savedHolder.icon.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.getIcon()).into(savedHolder.icon);
            } else {
                savedHolder.icon.setVisibility(View.GONE);
            }
            savedHolder.title.setText(item.getTitle());
            savedHolder.date.setText(PB_CommonMethods.formatDate(item.getEntryDate()));
            if (!PB_CommonMethods.isBlank(item.getPoints())) {
                savedHolder.points.setVisibility(View.VISIBLE);
                // The plural test compares with the string "1" exactly: "1" gives "+1 Point", "10"
                // gives "+10 Points", and "1.0" gives "+1.0 Points".
                savedHolder.points.setText("+" + item.getPoints() + (item.getPoints().equals("1") ? " Point" : " Points"));
            } else {
                // Hidden when the points are blank, so a recycled row does not keep an earlier
                // user's points.
                savedHolder.points.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static because the holder only caches views and needs nothing from the adapter instance.
     */
    public static class SavedHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title, date, points;

        public SavedHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.txtTitle);
            date = itemView.findViewById(R.id.txtDate);
            points = itemView.findViewById(R.id.txtPoint);
        }
    }
}
