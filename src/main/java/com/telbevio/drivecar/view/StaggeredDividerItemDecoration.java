/*
 * Gives each non-full-span item of a staggered grid horizontal offsets chosen by whether its span
 * index is even or odd, plus one vertical offset. With two spans, this makes the outer margins and
 * the gap between the columns all equal mInterval.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 两列瀑布流的间隔: 两侧与中间间隔相同，行距在每项下方（includeTop 为 true 时放在每项上方）
 * 占满整行的头尾不加间隔
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mInterval;
    private final boolean mIncludeTop;

    public StaggeredDividerItemDecoration(Context context, int interval) {
        this(context, interval, false);
    }

    public StaggeredDividerItemDecoration(Context context, int interval, boolean includeTop) {
        mInterval = interval;
        mIncludeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        if (params.getSpanIndex() % 2 == 0) {
            // Example with interval 20: an even span gets 20 left and 10 right, an odd span gets
            // 10 left and 20 right, so the outer edges are 20 and the centre gap is 10 + 10 = 20.
            outRect.left = mInterval;
            outRect.right = mInterval / 2;
        } else {
            outRect.left = mInterval / 2;
            outRect.right = mInterval;
        }
        if (mIncludeTop) {
            // Only one vertical side is set, so consecutive items in a column are separated by
            // exactly one interval.
            outRect.top = mInterval;
        } else {
            outRect.bottom = mInterval;
        }
    }
}
