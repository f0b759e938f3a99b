/*
 * Binds point-history records to buddy_item_history rows. An icon containing ".json" goes to the
 * Lottie view and loops forever, any other icon loads into the image view through Glide, and a
 * blank icon hides both. Points with a singular or plural label, the formatted entry date and an
 * optional comment are set per row. Any exception during binding is printed and leaves the row as
 * bound so far, so one bad record does not stop the list.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_WalletListItem;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds each PB_WalletListItem of a point history (type given by the screen) to one row: icon,
 * title, points, date and comment.
 */
public class PB_PointHistory_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<PB_WalletListItem> items;
    public final Activity activity;
    public final String type;

    public PB_PointHistory_Adapter(ArrayList<PB_WalletListItem> items, Activity activity, String type) {
        // Keeps the caller's list; the caller notifies after appending pages.
        this.items = items;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.buddy_item_history, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            PB_WalletListItem item = items.get(position);
            if (!PB_CommonMethods.isBlank(item.getIcon())) {
                // The check uses contains rather than endsWith, so a URL with ".json" anywhere in
                // it, such as before a query string, also takes the Lottie path.
                if (item.getIcon().contains(".json")) {
                    savedHolder.icon.setVisibility(View.GONE);
                    savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(savedHolder.lottieIcon, item.getIcon());
                    savedHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                } else {
                    // Each branch sets both views because holders are recycled; a row that showed
                    // a Lottie icon before must hide it here.
                    savedHolder.icon.setVisibility(View.VISIBLE);
                    savedHolder.lottieIcon.setVisibility(View.GONE);
                    Glide.with(activity).load(item.getIcon()).into(savedHolder.icon);
                }
            } else {
                savedHolder.icon.setVisibility(View.GONE);
                savedHolder.lottieIcon.setVisibility(View.GONE);
            }
            // Hidden on every bind, so a row never shows a loading spinner once its item has been
            // bound.
            savedHolder.progressBar.setVisibility(View.GONE);
            savedHolder.title.setText(item.getTitle());
            savedHolder.date.setText(PB_CommonMethods.formatDate(item.getEntryDate()));
            if (!PB_CommonMethods.isBlank(item.getPoints())) {
                savedHolder.points.setText(item.getPoints());
                // The label is "Points" only above 1, so "5" gives "5 Points" while "1" or "0"
                // give "Point". A value that is not an integer, such as "2.5", throws
                // NumberFormatException after the number is already shown, and the catch leaves
                // the label as it was.
                savedHolder.pointsLabel.setText(Integer.parseInt(item.getPoints()) > 1 ? "Points" : "Point");
            }
            if (!PB_CommonMethods.isBlank(item.getComment())) {
                // The note shows only for a non-blank comment and is hidden otherwise, so a
                // recycled row drops its old note.
                savedHolder.note.setVisibility(View.VISIBLE);
                savedHolder.note.setText(item.getComment());
            } else {
                savedHolder.note.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final LottieAnimationView lottieIcon;
        public final ProgressBar progressBar;
        public final TextView title, points, pointsLabel, date, note;

        public SavedHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            lottieIcon = itemView.findViewById(R.id.ivLottieView);
            progressBar = itemView.findViewById(R.id.probr);
            title = itemView.findViewById(R.id.txtTitle);
            points = itemView.findViewById(R.id.txtPoint);
            pointsLabel = itemView.findViewById(R.id.lblPoints);
            date = itemView.findViewById(R.id.txtDate);
            note = itemView.findViewById(R.id.txtNote);
        }
    }
}
