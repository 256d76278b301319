/*
 * Gives a LinearLayoutManager whose smooth scrolls use an adjustable speed and snap preference.
 * The two setters only store values; each call to smoothScrollToPosition passes them into a new
 * AdjustLinearSmoothScroller and starts it. The speed goes through a static field shared by every
 * scroller, so the last value set before a scroll starts applies to it.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AdjustLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds needed to scroll one inch; a larger value gives a slower scroll.
     */
    private float time = 25f;
    /**
     * Stays 0, which LinearSmoothScroller treats as SNAP_TO_ANY, until setScrollType is called.
     */
    private int scrollType;

    public AdjustLinearLayoutManager(Context context) {
        super(context);
    }

    public AdjustLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdjustLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMillisecondsPerInch(float time) {
        this.time = time;
    }

    public void setScrollType(@AdjustLinearSmoothScroller.ScrollType int scrollType) {
        this.scrollType = scrollType;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The static speed is written before the scroller is built, because the scroller reads its
        // speed from that shared value.
        AdjustLinearSmoothScroller.setTime(time);
        AdjustLinearSmoothScroller smoothScroller = new AdjustLinearSmoothScroller(recyclerView.getContext(), scrollType);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
