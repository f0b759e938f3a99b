package ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Horizontal RecyclerView that snaps to one page at a time. Clipping is off and the start and end
 * padding match, so the snapped page sits between parts of its neighbours.
 */
public class PB_RecyclerViewPager extends RecyclerView {

    public static final int START_POSITION = 0;
    public int currentPosition = 0;
    public Timer autoScrollTimer = new Timer();
    public final ArrayList items = new ArrayList<>();
    public boolean autoRun = false;
    public int intervalMillis = 2000;


    public PB_RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // With clipping off, items draw into the padding instead of being cut at the padding edge.
        setClipToPadding(false);
        setPaddingRelative((int) PB_Consts.getPaddingPx(getContext()), 0, (int) PB_Consts.getPaddingPx(getContext()), 0);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        // These defaults match the field initialisers: auto-scroll off and a 2000 ms interval.
        autoRun = typedArray.getBoolean(R.styleable.RecyclerViewPager_svp_runAuto, false);
        intervalMillis = typedArray.getInt(R.styleable.RecyclerViewPager_svp_timeMillis, 2000);
    }

    /**
     * The adapter is built from items at the moment of this call, so fill items before calling.
     */
    public final void refresh() {
        try {
            PB_PagerAdapter adapter = new PB_PagerAdapter(getContext(), items);
            setAdapter(adapter);
            // The first advance comes after one interval and then repeats at the same interval.
            if (autoRun) {
                // The timer is recreated here if an earlier call with autoRun off set it to null.
                if (autoScrollTimer == null) {
                    autoScrollTimer = new Timer();
                }
                // Advance one page per interval, wrapping back to the first page
                autoScrollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Wraps after the last item. With 3 items the position runs 0, 1, 2,
                            // 0, 1 and so on.
                            if (currentPosition + 1 >= getAdapter().getItemCount()) {
                                currentPosition = START_POSITION;
                            } else {
                                currentPosition++;
                            }
                            smoothScrollToPosition(currentPosition);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, intervalMillis, intervalMillis);
            } else {
                autoScrollTimer = null;
            }
            addOnScrollListener(new OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    int currentItem = layoutManager.findFirstVisibleItemPosition();
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Only works after refresh. Before that getAdapter() returns null, the assignment throws,
     * and the exception is caught, so the listener is never set.
     */
    public void setOnItemClickListener(PB_PagerAdapter.OnItemClickListener listener) {
        try {
            PB_PagerAdapter adapter = (PB_PagerAdapter) getAdapter();
            adapter.onItemClickListener = listener;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
