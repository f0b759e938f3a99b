/*
 * Binds level records to a vertical track of rows. Each row shows its 1-based level number and a
 * mark for claimed, running or pending. Claimed levels get a crown. A running level whose
 * completion reached 100% gets a light animation. A row's state depends on its own claim flag and
 * the previous row's flag, so it is worked out from neighbouring list entries on each bind.
 * Position 0 uses its own layout, then odd and even positions alternate between two others. Only
 * taps on a row's mark report its position to ClickListener.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_LevelEarning_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_LevelEarningDatum;
import ixvobex.high.offer.easy.reward.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class PB_LevelEarning_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ClickListener clickListener;
    /**
     * This is the list passed in, stored by reference, and read by position on every bind.
     */
    public final List<PB_LevelEarningDatum> items;

    /**
     * Note the argument order: the level list comes first, then the activity, then the listener.
     */
    public PB_LevelEarning_Adapter(ArrayList<PB_LevelEarningDatum> levels, Buddy_LevelEarning_Activity context, ClickListener clickListener) {
        this.items = levels;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        try {
            // The cast holds because every type that getItemViewType returns (0, 1 or 2) is
            // inflated into a SavedHolder.
            SavedHolder holder = (SavedHolder) viewHolder;

            holder.level.setText("" + (position+1)); // Level numbers start at 1
            // Reset on every bind, so a recycled row shows the light and the pending colour only
            // when its own level qualifies.
            holder.light.setVisibility(View.INVISIBLE);
            holder.level.setTextColor(context.getResources().getColor(R.color.black_font));

            // The claim flag is compared as the string "1". A null flag counts as not claimed.
            if (items.get(position).getIsLevelPointsClaimed() != null && items.get(position).getIsLevelPointsClaimed().equals("1")) {
                // Claimed level: show the crown and the completed mark
                holder.crown.setVisibility(View.VISIBLE);
                holder.mark.setImageResource(R.drawable.ic_level_completed);
            } else {
                holder.crown.setVisibility(View.INVISIBLE);
                // The running level is the first one, or the one right after a claimed level
                if ((position == 0 && items.get(position).getIsLevelPointsClaimed() != null && items.get(position).getIsLevelPointsClaimed().equals("0")) ||
                        ((position > 0) && (items.get((position - 1)).getIsLevelPointsClaimed() != null && items.get((position - 1)).getIsLevelPointsClaimed().equals("1")) &&
                                (items.get(position).getIsLevelPointsClaimed() != null && items.get(position).getIsLevelPointsClaimed().equals("0")))) {
                    // Example: flags ["1","1","0","0"] give claimed, claimed, running, pending. A
                    // row with a null flag is never running, even at position 0.
                    holder.mark.setImageResource(R.drawable.ic_level_running);

                    // The completion percent is parsed as a float, so "100", "100.0" and "120" all
                    // light up. Text that is not a number throws and skips the rest of the bind,
                    // including the road image.
                    if (items.get(position).getLevelCompletionPercent() != null && Float.parseFloat(items.get(position).getLevelCompletionPercent()) >= 100.00f) {
                        // The level is 100% completed but not claimed yet
                        holder.light.setVisibility(View.VISIBLE);
                        holder.light.playAnimation();
                    }
                } else {
                    // This level has not been reached yet
                    holder.mark.setImageResource(R.drawable.ic_level_pending);
                    // Pending rows get white level text. The reset above turns rows that are not
                    // pending back to black.
                    holder.level.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            // Only the last level gets its road image, chosen by the parity of its position
            if (position != items.size() - 1) return;
            // Example: with 5 levels, the last sits at position 4 (even) and gets road4. With 6
            // levels, it sits at position 5 (odd) and gets road5.
            if (position % 2 == 0) {
                holder.road.setImageResource(R.drawable.road4);
            } else {
                holder.road.setImageResource(R.drawable.road5);
            }

        } catch (Exception e) {
            // An exception stops the rest of this bind, so the row keeps what the earlier steps
            // set.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view types map to layouts as follows: 0 is the first row, 1 is odd positions and 2
        // is even positions after the first.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promoter_level, parent, false);
            return new SavedHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_row_promoter_level1, parent, false);
            return new SavedHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promoter_level2, parent, false);
            return new SavedHolder(itemView);
        }

        return null;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: positions 0, 1, 2, 3, 4 give types 0, 1, 2, 1, 2.
        if (position == 0) return 0;
        else if (position % 2 == 0) return 2;
        else return 1;
    }

    /**
     * The callback receives the tapped row's position.
     */
    public interface ClickListener {
        void onItemClick(int pos);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView road, mark, crown;
        public final TextView level;
        public final LottieAnimationView light;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);

            road = itemView.findViewById(R.id.imgRoad);
            mark = itemView.findViewById(R.id.imgMark);
            crown = itemView.findViewById(R.id.imgCrown);
            level = itemView.findViewById(R.id.txtLevel);
            light = itemView.findViewById(R.id.lottieLight);

            // Only the mark image listens for taps, not the whole row.
            mark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The layout position can differ from the list index while adapter updates are still
            // pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
