/*
 * Binds PB_HomeDataItem tasks into row_home_horizontal_task cells, each showing an icon, points, a
 * title and an optional "new" label with its badge. Every field has an explicit else branch that
 * hides or clears the view, so a recycled cell shows nothing from its previous item. Taps report
 * the layout position to ClickListener.onItemClick, and the caller looks up the item in the same
 * shared list.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PB_HomeHorizontalTask_Adapter extends RecyclerView.Adapter {
    
    public final List items;
    public final Activity activity;
    public final ClickListener clickListener;

    public PB_HomeHorizontalTask_Adapter(Activity activity, List data, ClickListener listener) {
        this.activity = activity;
        this.items = data;
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder myViewHolder = (ViewHolder) holder;

        // The label and badge appear only when getIsNewLable is exactly "1". matches tests the
        // whole string, so "01" or " 1" hide them, and so does null.
        if (((PB_HomeDataItem) items.get(position)).getIsNewLable() != null) {
            if (((PB_HomeDataItem) items.get(position)).getIsNewLable().matches("1")) {
                myViewHolder.labelText.setVisibility(View.VISIBLE);
                myViewHolder.newBadge.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.labelText.setVisibility(View.GONE);
                myViewHolder.newBadge.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.labelText.setVisibility(View.GONE);
            myViewHolder.newBadge.setVisibility(View.GONE);
        }

        // A null icon skips loading and clears the ImageView.
        if (((PB_HomeDataItem) items.get(position)).getIcon() != null) {
            // Both listener methods return false, so Glide shows the result or error as normal.
            // Loading into the same view replaces any request left from a recycled bind.
            Glide.with(activity).load(((PB_HomeDataItem) this.items.get(position)).getIcon()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            }).into(myViewHolder.icon);
        } else {
            Glide.with(activity).clear(myViewHolder.icon);
        }

        // Points and title are set only when non-null. Otherwise the TextView is emptied.
        if (((PB_HomeDataItem) items.get(position)).getPoints() != null) {
            myViewHolder.points.setText(((PB_HomeDataItem) items.get(position)).getPoints());
        } else {
            myViewHolder.points.setText("");
        }

        if (((PB_HomeDataItem) items.get(position)).getTitle() != null) {
            myViewHolder.title.setText(((PB_HomeDataItem) items.get(position)).getTitle());
        } else {
            myViewHolder.title.setText("");
        }
        // Selecting the title is what lets a marquee-ellipsized TextView scroll; it is set on
        // every bind because recycling can clear selection.
        myViewHolder.title.setSelected(true);
    }

    public interface ClickListener {
        void onItemClick(int pos);
    }

    /**
     * Uses the parent's context, so the stored activity serves only for Glide.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_horizontal_task, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Reads the shared list's size live, so changes need a notify call before the grid redraws.
     */
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final LinearLayout newBadge;
        public final TextView points;
        public final TextView title;
        public final TextView labelText;

        public ViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.ivSmallIcon);
            points = view.findViewById(R.id.txtRuppes);
            title = view.findViewById(R.id.txtTitle);
            labelText = view.findViewById(R.id.txtLable);
            newBadge = view.findViewById(R.id.lNew);

            view.setOnClickListener(this);

        }

        public void onClick(View v) {
            // Uses getLayoutPosition, the drawn position, which can lag the data while an update
            // is pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
