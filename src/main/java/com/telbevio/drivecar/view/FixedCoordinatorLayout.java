/*
 * Makes the vertical scrollbar of a CoordinatorLayout span both its AppBarLayout and RecyclerView
 * children as one page, and offers jumps that move the app bar directly. The children are found
 * once after inflation; before each range or offset query compute() copies the list's own range
 * and offset and updates a ratio that scales the app bar's share by how far the average item
 * height has drifted since the list last sat at its top.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FixedCoordinatorLayout extends CoordinatorLayout {

    /**
     * Set from direct children in onFinishInflate, the last match winning; either may stay null,
     * and every use checks.
     */
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecyclerView;

    private OnDrawListener mDrawListener = null;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, set in dispatchTouchEvent before
     * children see the event.
     */
    private boolean mIsBeingDragged = false;

    // RecyclerView 当前的滚动偏移
    private int mRecyclerViewOffset;
    // 可滚动的总距离, 会根据 item 个数变化
    private int mRecyclerViewRange;

    // 平均 item 高度
    private float mAvgItemHeight;
    // item高度变化比例
    private float mRatio = 1f;

    public FixedCoordinatorLayout(Context context) {
        super(context);
        init();
    }

    public FixedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAvgItemHeight = 0f;
        mRecyclerViewOffset = 0;
        mRecyclerViewRange = 0;

        // A view group with the will-not-draw flag set has draw() skipped by the framework, so
        // clearing it keeps the draw listener firing.
        setWillNotDraw(false);
    }

    public void setOnDrawListener(OnDrawListener listener) {
        setWillNotDraw(false);
        mDrawListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof AppBarLayout) {
                mAppBarLayout = (AppBarLayout) child;
            } else if (child instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) child;
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        // compute() must run first so the ratio and list range are current; an app bar range of
        // 200 at ratio 1.5 adds 300 to a list range of 3000, giving 3300.
        compute();
        int scrollRange = 0;
        if (mAppBarLayout != null) {
            if (mAppBarLayout.getVisibility() != GONE) {
                scrollRange += Math.round(mAppBarLayout.getTotalScrollRange() * mRatio);
            }
        }
        scrollRange += mRecyclerViewRange;

        return scrollRange;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        compute();
        int scrollOffset = 0;
        if (mAppBarLayout != null) {
            if (mAppBarLayout.getVisibility() != GONE) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    // The behavior's top offset is zero when expanded and negative as the app bar
                    // collapses, so negating it gives a positive scrolled distance, scaled the
                    // same way as the range.
                    scrollOffset += Math.round(-((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() * mRatio);
                }
            }
        }
        scrollOffset += mRecyclerViewOffset;

        return scrollOffset;
    }


    /**
     * With no visible list the cached values reset and the ratio is neutral, as it is with an
     * empty or missing adapter. Otherwise the average item height is captured whenever the list
     * sits at offset 0.
     */
    private void compute() {
        if (mRecyclerView == null || mRecyclerView.getVisibility() == GONE) {
            mRecyclerViewOffset = 0;
            mRecyclerViewRange = 0;
            mRatio = 1f;
        } else {
            mRecyclerViewOffset = mRecyclerView.computeVerticalScrollOffset();
            mRecyclerViewRange = mRecyclerView.computeVerticalScrollRange();

            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter == null || adapter.getItemCount() <= 0) {
                mRatio = 1f;
            } else {
                // 滚动偏移为 0 时初始化平均 item 高度
                if (mRecyclerViewOffset == 0) {
                    mAvgItemHeight = (float) mRecyclerViewRange / adapter.getItemCount();
                    mRatio = 1f;
                } else {
                    if (mAvgItemHeight > 0f) {
                        // 变长了则大于1
                        mRatio = (float) mRecyclerViewRange / adapter.getItemCount() / mAvgItemHeight;
                    } else {
                        mRatio = 1f;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDrawListener != null) {
            mDrawListener.onDraw();
        }
    }


    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    public boolean isBeingDragged() {
        return mIsBeingDragged;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void scrollToTop() {
        scrollToOffset(0);
    }

    /**
     * 滚动至 RecyclerView 可见
     */
    public void scrollToRecyclerView() {
        if (mAppBarLayout != null && mAppBarLayout.getTotalScrollRange() > 0
                && mRecyclerView != null && mRecyclerView.getHeight() > 0) {
            // Example: app bar range 300, layout height 1000 and list height 800 give 300 - 200 =
            // 100, so the app bar is collapsed by 100 pixels; a negative result is clamped to
            // zero, meaning fully expanded.
            int offset = mAppBarLayout.getTotalScrollRange() - (getHeight() - mRecyclerView.getHeight());
            if (offset < 0) {
                offset = 0;
            }
            scrollToOffset(offset);

            // 调整 RecyclerView 游标到第一项
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 检测是否滚动至 RecyclerView 可见
     */
    public boolean isScrollToRecyclerView() {
        if (mAppBarLayout != null && mAppBarLayout.getTotalScrollRange() > 0
                && mRecyclerView != null && mRecyclerView.getHeight() > 0) {
            int offset = mAppBarLayout.getTotalScrollRange() - (getHeight() - mRecyclerView.getHeight());
            // Compares against the unscaled offset from calcVerticalScrollOffset, which adds the
            // list's own offset, so the result is true only when app bar collapse plus list scroll
            // equal the target exactly.
            return offset == calcVerticalScrollOffset();
        }

        return false;
    }

    /**
     * Stops any list scrolling first so a running fling does not move content after the jump, then
     * sets the app bar behavior's top offset directly, without animation, to the negated distance
     * when it differs. Nothing moves unless the app bar uses AppBarLayout.Behavior.
     */
    private void scrollToOffset(int offset) {
        // 停止 RecyclerView 滚动
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }

        if (mAppBarLayout != null) {
            LayoutParams layoutParams = (LayoutParams) mAppBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

                offset = -offset;
                if (appBarLayoutBehavior.getTopAndBottomOffset() != offset) {
                    appBarLayoutBehavior.setTopAndBottomOffset(offset);
                }
            }
        }
    }

    private int calcVerticalScrollOffset() {
        int offset = 0;
        if (mAppBarLayout != null) {
            if (mAppBarLayout.getVisibility() != GONE) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    offset -= ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
                }
            }
        }
        if (mRecyclerView != null) {
            if (mRecyclerView.getVisibility() != GONE) {
                offset += mRecyclerView.computeVerticalScrollOffset();
            }
        }

        return offset;
    }

    public interface OnDrawListener {
        public void onDraw();
    }
}
