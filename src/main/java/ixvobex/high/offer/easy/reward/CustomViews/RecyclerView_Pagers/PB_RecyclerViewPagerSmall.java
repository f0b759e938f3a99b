/*
 * A horizontal RecyclerView that snaps one page at a time and can move forward on its own on a
 * timer. The constructor reads the auto-run flag and interval from styled attributes and installs
 * a horizontal LinearLayoutManager, equal side padding and a PagerSnapHelper. Callers fill the
 * public items list and then call setupAdapter. That method wraps the list in a
 * PB_PagerAdapterSmall and, with auto-run on, schedules a task that advances currentPosition on
 * the Timer's thread and posts the scroll to the main thread. Detaching cancels the timer, and
 * reattaching reschedules the stored task on a new one.
 */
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

public class PB_RecyclerViewPagerSmall extends RecyclerView {

    public static final int START_POSITION = 0;
    /**
     * Page index the timer last scrolled to. Only the timer task changes it, so swiping by hand
     * leaves it where the timer put it.
     */
    public int currentPosition = 0;
    public Timer autoScrollTimer;
    /**
     * Kept so onAttachedToWindow can run it again on a new Timer after a detach.
     */
    public TimerTask autoScrollTask;
    /**
     * Callers fill this before setupAdapter, which hands it to the adapter.
     */
    public final ArrayList items = new ArrayList<>();
    public boolean autoRun = false;
    /**
     * Used as both the first delay and the period of the auto-scroll timer. It stays 2000 ms when
     * the attribute is absent.
     */
    public int intervalMillis = 2000;


    public PB_RecyclerViewPagerSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        setClipToPadding(false);
        // Equal start and end padding with clipToPadding off leaves room on each side where
        // neighbouring pages can show.
        setPaddingRelative((int) PB_Consts.getPaddingPx(getContext()), 0, (int) PB_Consts.getPaddingPx(getContext()), 0);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        autoRun = typedArray.getBoolean(R.styleable.RecyclerViewPager_svp_runAuto, false);
        intervalMillis = typedArray.getInt(R.styleable.RecyclerViewPager_svp_timeMillis, 2000);
        typedArray.recycle();
    }

    /**
     * Each call builds a new adapter and adds one more scroll listener. With auto-run on, it also
     * schedules one more task on the existing timer.
     */
    public final void setupAdapter() {
        try {
            PB_PagerAdapterSmall adapter = new PB_PagerAdapterSmall(getContext(), items);
            setAdapter(adapter);
            if (autoRun) {
                // The timer is created here on the first call, and again after a detach cancelled it.
                if (autoScrollTimer == null) {
                    autoScrollTimer = new Timer();
                }
                // Advance one page per interval, wrapping back to the first page
                autoScrollTimer.schedule(autoScrollTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // With 3 items the task moves through positions 1, 2, 0, 1 and so on,
                            // because at position 2 the sum 2 + 1 >= 3 resets it to
                            // START_POSITION. With 0 items the position stays 0.
                            if (currentPosition + 1 >= getAdapter().getItemCount()) {
                                currentPosition = START_POSITION;
                            } else {
                                currentPosition++;
                            }
                            // The timer runs on its own thread, so the view is scrolled on the main thread.
                            post(() -> smoothScrollToPosition(currentPosition));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, intervalMillis, intervalMillis);
            } else {
                // With auto-run off no timer is kept, so a detach has nothing to cancel.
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pager attached again after a detach cancelled its auto-scroll starts it again.
        if (autoRun && autoScrollTimer == null && autoScrollTask != null) {
            autoScrollTimer = new Timer();
            // The stored task is wrapped in a new TimerTask because a TimerTask that was already
            // scheduled cannot be scheduled again.
            autoScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    autoScrollTask.run();
                }
            }, intervalMillis, intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer's thread would otherwise keep running and hold the view and its screen.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    /**
     * The listener goes on the current adapter. Before setupAdapter there is no adapter, so the
     * exception is caught and printed and the listener is not kept.
     */
    public void setOnItemClickListener(PB_PagerAdapterSmall.OnItemClickListener listener) {
        try {
            PB_PagerAdapterSmall adapter = (PB_PagerAdapterSmall) getAdapter();
            adapter.onItemClickListener = listener;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Counts the items list, not the adapter's item count.
     */
    public int getListSize() {
        return items.size();
    }


}
