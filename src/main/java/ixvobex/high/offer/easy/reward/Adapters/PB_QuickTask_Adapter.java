package ixvobex.high.offer.easy.reward.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataItem;
import ixvobex.high.offer.easy.reward.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Quick tasks of the home screen from buddy_item_quick_tasks: icon, title and points of each
 * PB_HomeDataItem. The list is public because the home screen removes rewarded tasks from it.
 */
public class PB_QuickTask_Adapter extends RecyclerView.Adapter {

    public List<PB_HomeDataItem> items;
    public final Activity activity;
    public final ClickListener clickListener;

    public PB_QuickTask_Adapter(List<PB_HomeDataItem> items, Activity activity, ClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(activity).load(items.get(position).getIcon()).into(viewHolder.icon);
        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.points.setText(items.get(position).getPoints());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_item_quick_tasks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView points;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvPoints);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
