/*
 * Binds daily-login bonus days to cards, deriving each card's state by comparing its day_id with
 * lastClaimedDay and by checking status. A day whose id is at most lastClaimedDay shows the done
 * icon and hides its coin, trophy and points; later days show them. The lock icon and the glowing
 * Lottie mark which later day can be claimed. Status 1 turns the next day from open and glowing to
 * locked and plain. Taps report getLayoutPosition through ClickListener.
 */
package ixvobex.high.offer.easy.reward.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Activities.Buddy_DailyLogin_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DailyBonusItem;
import ixvobex.high.offer.easy.reward.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class PB_DailyClaim_Adapter extends RecyclerView.Adapter {
    public final List items;
    public final ClickListener clickListener;
    /**
     * Number of days already claimed. Every comparison in onBindViewHolder is against this value
     * or this value plus one.
     */
    public int lastClaimedDay;
    public final Context context;
    /**
     * Only the value 1 is tested. Any other value takes the branches that unlock and highlight the
     * next day.
     */
    public int status;

    public PB_DailyClaim_Adapter(
            ArrayList items,
            Buddy_DailyLogin_Activity dailyLoginActivity,
            int lastClaimedDay,
            int status,
            ClickListener clickListener
    ) {
        this.items = items;
        context = dailyLoginActivity;
        this.lastClaimedDay = lastClaimedDay;
        this.status = status;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final int position
    ) {
        final SavedHolder viewHolder = (SavedHolder) holder;
        try {
            // day_id is text and is parsed with Integer.parseInt in every check below. A
            // non-numeric id throws NumberFormatException, which the surrounding try catches.
            viewHolder.dayText.setText("Day " + ((PB_DailyBonusItem) items.get(position)).getDay_id());
            viewHolder.pointsText.setText(((PB_DailyBonusItem) items.get(position)).getDay_points());


            // Days after the claimed ones are locked, except the next claimable day
            if (status == 1) {
                // With status 1, e.g. lastClaimedDay 2, days 3 and up are locked. Position 0 is
                // never locked, here or in the branches below.
                if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) > lastClaimedDay && position > 0) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                }
            } else if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) == lastClaimedDay + 1 && position > 0) {
                // Otherwise the day right after lastClaimedDay stays open, e.g. day 3 when
                // lastClaimedDay is 2. Day 4 and up fall to the next branch and are locked.
                viewHolder.lockIcon.setVisibility(View.GONE);
            } else if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) > lastClaimedDay && position > 0) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a failure the rest of the binding is skipped, so the highlight, done, coin,
            // points and trophy views keep whatever state the recycled holder had.
            return;
        }


        try {
            // Highlight the next claimable day unless status is 1
            if ((Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id())) == (lastClaimedDay + 1) || (lastClaimedDay == 0 && position == 0)) {
                // The position 0 clause covers a fresh streak: with lastClaimedDay 0, the first
                // card qualifies even when its day_id is not 1.
                if (status == 1) {
                    viewHolder.lightAnimation.setVisibility(View.GONE);
                    viewHolder.lightAnimation.clearAnimation();
                } else {
                    viewHolder.lightAnimation.setVisibility(View.VISIBLE);
                    viewHolder.lightAnimation.playAnimation();
                }
            } else {
                viewHolder.lightAnimation.setVisibility(View.GONE);
                viewHolder.lightAnimation.clearAnimation();
            }


            // Claimed days, e.g. days 1 to 3 when lastClaimedDay is 3, show the done mark. The
            // three checks after this one hide the coin, points and trophy for exactly the same
            // days.
            if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) <= (lastClaimedDay)) {
                viewHolder.doneIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.doneIcon.setVisibility(View.GONE);
            }

            if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) <= (lastClaimedDay)) {
                viewHolder.coinIcon.setVisibility(View.GONE);
            } else {
                viewHolder.coinIcon.setVisibility(View.VISIBLE);
            }

            if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) <= (lastClaimedDay)) {
                viewHolder.pointsText.setVisibility(View.GONE);
            } else {
                viewHolder.pointsText.setVisibility(View.VISIBLE);
            }


            if (Integer.parseInt(((PB_DailyBonusItem) items.get(position)).getDay_id()) <= (lastClaimedDay)) {
                viewHolder.trophyIcon.setVisibility(View.GONE);
            } else {
                viewHolder.trophyIcon.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // Inflates with the stored activity context rather than the parent's context.
        View v = LayoutInflater.from(context).inflate(R.layout.buddy_item_daily_login, parent, false);
        return new SavedHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView pointsText;
        public final TextView dayText;
        public final ImageView lockIcon;
        public final ImageView doneIcon;
        public final LottieAnimationView lightAnimation;
        public final ImageView coinIcon;
        public final ImageView trophyIcon;

        public SavedHolder(View itemView) {
            super(itemView);

            pointsText = itemView.findViewById(R.id.tvPoints);
            dayText = itemView.findViewById(R.id.tvDay);
            lockIcon = itemView.findViewById(R.id.ivLock);
            doneIcon = itemView.findViewById(R.id.ivDone);
            lightAnimation = itemView.findViewById(R.id.lottieLight);
            coinIcon = itemView.findViewById(R.id.ivCoin);
            trophyIcon = itemView.findViewById(R.id.dailyTrophy);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time and passed straight to the listener.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
