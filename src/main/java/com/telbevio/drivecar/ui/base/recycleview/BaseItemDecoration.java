/*
 * Spaces RecyclerView items along one axis and, once a divider color is set, paints those gaps as
 * solid bands. getItemOffsets decides, per adapter position, which sides get mSpace. When the
 * adapter is an RCWrapperAdapter it discounts header rows, and it adds mTopSpace before the first
 * item. onDraw keeps no layout rules of its own: for each visible child it calls getItemOffsets
 * into a cleared scratch Rect and paints a band on each side that came back positive. The setters
 * only store values; none of them requests a relayout or redraw.
 */
package com.telbevio.drivecar.ui.base.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap thickness in pixels, used both as the item offset and as the thickness of each painted
     * band.
     */
    private int mSpace;

    /**
     * When true, position 0 also gets a leading gap (left or top).
     */
    private boolean mShowFirst;

    /**
     * True spaces items left to right, false top to bottom; it also selects drawHorizontal or
     * drawVertical in onDraw.
     */
    private boolean mHorizontal;
    /**
     * When true each item gets a trailing gap (right or bottom); when false gaps go before items
     * instead, so nothing follows the last one.
     */
    private boolean mShowLast;

    /**
     * Extra leading offset added only to position 0, on top of any mSpace; drawVertical paints
     * nothing for a top offset made of this value alone.
     */
    private int mTopSpace;

    public void setTopSpace(int topSpace) {
        mTopSpace = topSpace;
    }

    /**
     * Vertical spacing with a leading gap before the first item and trailing gaps after each item.
     */
    public BaseItemDecoration(int space) {
        this(space, true, true, false);
    }

    /**
     * Same defaults as above, but left_right picks the axis.
     */
    public BaseItemDecoration(int space, boolean left_right) {
        this(space, true, true, left_right);
    }

    /**
     * @param space
     * @param showFirst showLast 用于控制首尾边距是否需要top + right :ture or false
     * @param showLast
     * @param left_right true代表横向需要间距 false代表竖向间距
     */
    public BaseItemDecoration(int space,boolean showFirst, boolean showLast, boolean left_right) {
        this.mSpace = space;
        this.mShowFirst = showFirst;
        this.mShowLast = showLast;
        this.mHorizontal = left_right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // GONE children take no space, so they get no offsets and outRect is left untouched.
        if (view != null && view.getVisibility() == View.GONE) {
            return;
        }

        // For a wrapper adapter this position still counts header rows, so it is corrected below
        // before being compared with count.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int count;

        // For a wrapped adapter, positions and counts refer to the inner adapter; a missing inner
        // adapter means no offsets at all.
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapperAdapter = (RCWrapperAdapter) adapter;
            RecyclerView.Adapter inner_adapter = wrapperAdapter.getInnerAdapter();
            if (inner_adapter == null) {
                return;
            }
            //(RCWrapperAdapter).getItemCount仍然会显示 HeaderViewsCount以及footerViewsCount
            //故手动去除Header的Count，防止position定位错误
            position -= wrapperAdapter.getHeaderViewsCount();
            // count is the inner item count, so footer rows, whose corrected position is count or
            // more, fail the position < count checks and get no gap.
            count = inner_adapter.getItemCount();

            // Header View 不参与间距计算
            if (position < 0) {
                return;
            }
        }else{
            count = adapter.getItemCount();
        }

        // Trailing mode, e.g. vertical, mSpace 10, three items, showFirst true: position 0 gets
        // top 10 and bottom 10, positions 1 and 2 get bottom 10, so the last item also ends with a
        // gap.
        if(mShowLast) {
            if (mShowFirst && position == 0) {
                if (mHorizontal) outRect.left = mSpace;
                else outRect.top = mSpace;
            }
            if (position < (count)) {
                if (mHorizontal) outRect.right = mSpace;
                else outRect.bottom = mSpace;
            }
        }else{
            // Leading mode: position 0 gets a leading gap only if showFirst, each later item gets
            // one, and nothing follows the last item; with three items and showFirst false, only
            // positions 1 and 2 get top mSpace.
            if((mShowFirst && position == 0) || (position > 0 && (position < count))){
                if (mHorizontal) outRect.left = mSpace;
                else outRect.top = mSpace;
            }
        }
        // Added rather than assigned, so with mSpace 10 and mTopSpace 20 a showFirst first item
        // ends with top 30.
        if (position == 0) {
            if (mHorizontal) outRect.left += mTopSpace;
            else outRect.top += mTopSpace;
        }

    }


    /**
     * Stays null until setDividerColor, and onDraw returns early while it is null, so by default
     * only spacing is applied.
     */
    private Paint mPaint = null;

    /**
     * Scratch rects reused for every child on every draw pass instead of allocating per child.
     */
    private Rect mBounds = new Rect();
    private Rect mTempRect = new Rect();

    public void setDividerColor(int color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
    }

    /**
     * Insets used by drawVertical only; drawHorizontal ignores them.
     */
    private int mDividerMarginLeft = 0;
    private int mDividerMarginRight = 0;

    public void setDividerMarginLeft(int left) {
        mDividerMarginLeft = left;
    }
    public void setDividerMarginRight(int right) {
        mDividerMarginRight = right;
    }

    /**
     * draw decorations into the canvas supplied to the RecyclerView.
     * These decorations will be drawn below the children views themselves.
     * @param c    取值范围内的画布中图形绘制到整个RecycleView画布中
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null || mPaint == null) {
            return;
        }

        if (mHorizontal) {
            drawHorizontal(c, parent,state);
        } else {
            drawVertical(c, parent,state);
        }

    }
    /**
     * 抽象出一个drawVertical
     * @param canvas
     * @param parent
     * @param state
     */
    private void drawVertical(Canvas canvas,RecyclerView parent,RecyclerView.State state) {
        // Saved so the padding clip below is undone by the restore at the end and does not affect
        // later drawing on this canvas.
        canvas.save();

        final int left;
        final int right;
        // With clipToPadding, dividers are confined to the padded content area and further
        // shortened by the margins; otherwise they span the full width minus the margins.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + mDividerMarginLeft;
            right = parent.getWidth() - parent.getPaddingRight() - mDividerMarginRight;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = mDividerMarginLeft;
            right = parent.getWidth() - mDividerMarginRight;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
//Sets the rectangle's coordinates to (0,0,0,0) 清空Rect影响
            mTempRect.setEmpty();
            // Reruns the spacing rules for this child, so the painted bands match the offsets it
            // was actually given.
            getItemOffsets(mTempRect, child, parent, state);
            int pos = parent.getChildAdapterPosition(child);
            // A top offset equal to mTopSpace alone is not painted: position 0 draws here only
            // when it also got mSpace, later positions whenever they have any top gap.
            if (mTempRect.top > mTopSpace || (pos > 0 && mTempRect.top > 0)) {
                // Adding translationY keeps the band attached to a child that is moving during
                // item animations.
                final int top = mBounds.top + Math.round(child.getTranslationY());
                final int bottom = top + mSpace;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
            // The trailing band is the last mSpace pixels of the decorated bounds, ending at their
            // bottom edge.
            if (mTempRect.bottom > 0) {
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mSpace;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent,RecyclerView.State state) {
        canvas.save();

        final int top;

        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);

            // Cleared because getItemOffsets assigns only some sides; a value left over from the
            // previous child would otherwise paint a band this child does not have.
            mTempRect.setEmpty();
            getItemOffsets(mTempRect, child, parent, state);

            // Any positive left offset is painted here, including one made only of mTopSpace on
            // position 0.
            if (mTempRect.left > 0) {
                final int left = mBounds.left + Math.round(child.getTranslationX());
                final int right = left + mSpace;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
            if (mTempRect.right > 0) {
                final int right = mBounds.right + Math.round(child.getTranslationX());
                final int left = right - mSpace;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }

        canvas.restore();
    }
}
