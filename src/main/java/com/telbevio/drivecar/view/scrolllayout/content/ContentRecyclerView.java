/*
 * A RecyclerView that, on every scroll, finds its nearest ScrollLayout ancestor. It reports
 * whether the list is at its top together with its vertical scroll offset, so the layout knows
 * whether a downward drag should move the sheet or the list.
 */
package com.telbevio.drivecar.view.scrolllayout.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.telbevio.drivecar.view.scrolllayout.ScrollLayout;

/**
 * ScrollLayout 里的列表：滚动时告诉 ScrollLayout 自己是否在顶部
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        ViewParent parent = getParent();
        // Walks up through any number of intermediate parents. If there is no ScrollLayout
        // ancestor, the report is skipped.
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        // canScrollVertically(-1) is false when the list cannot scroll further up, which is what
        // counts as being at the top.
        if (parent != null) {
            ((ScrollLayout) parent).onContentScroll(!canScrollVertically(-1), computeVerticalScrollOffset());
        }
    }
}
