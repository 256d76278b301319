/*
 * A RecyclerView with item animations reduced to zero duration, an optional listener called after
 * each draw, a way to swap the fling interpolator, and a gate on drag starts. Both touch entry
 * points go through one method that tracks the active pointer and last position; while the list is
 * not yet dragging, a move is passed to RecyclerView only when it runs along an axis the layout
 * manager can scroll, otherwise it returns false so the gesture is left to an outer view.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import aldevel.appbase.util.ReflectUtils;

public class FixedRecyclerView extends RecyclerView {

    private int mLastTouchX;
    private int mLastTouchY;
    private int mScrollPointerId = -1;

    private OnDrawListener mDrawListener = null;

    public FixedRecyclerView(Context context) {
        super(context);
        this.init(context, null);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context, null);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        closeDefaultAnimator();
    }

    /**
     * Setting all four durations to zero makes adds, changes, moves and removals appear at once
     * instead of animating.
     */
    private void closeDefaultAnimator() {
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
    }

    public void setInterpolator(Interpolator interpolator) {
        // RecyclerView.ViewFlinger
        Object mViewFlinger = ReflectUtils.getFieldValue(this, RecyclerView.class, "mViewFlinger");
        if (mViewFlinger != null) {
            // 设置 mInterpolator
            ReflectUtils.setField(mViewFlinger, mViewFlinger.getClass(), "mInterpolator", interpolator);
            Object mScroller = ReflectUtils.getFieldValue(mViewFlinger, mViewFlinger.getClass(), "mScroller");
            if (mScroller != null) {
                ReflectUtils.setField(mScroller, mScroller.getClass(), "mInterpolator", interpolator);
            }
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (mDrawListener != null) {
            mDrawListener.onDraw();
        }
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.mDrawListener = listener;
        // Clearing the will-not-draw flag makes sure draw() runs and the listener fires.
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both overrides share one routine; the flag decides whether it ends in RecyclerView's
        // intercept or touch handling.
        return onInterceptTouchEvent(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return onInterceptTouchEvent(ev, false);
    }

    // 拖動滑動, 横向滑动分发给外层
    private boolean onInterceptTouchEvent(MotionEvent ev, boolean intercept) {
        if (this.isLayoutFrozen()) {
            return false;
        } else if (this.getLayoutManager() == null) {
            return false;
        } else {
            boolean canScrollHorizontally = this.getLayoutManager().canScrollHorizontally();
            boolean canScrollVertically = this.getLayoutManager().canScrollVertically();

            int action = ev.getActionMasked();
            int actionIndex = ev.getActionIndex();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Remember location of down touch.
                    // ACTION_DOWN always refers to pointer index 0.
                    this.mScrollPointerId = ev.getPointerId(0);
                    // Coordinates are rounded to the nearest pixel by adding 0.5 before
                    // truncating.
                    this.mLastTouchX = (int) (ev.getX() + 0.5F);
                    this.mLastTouchY = (int) (ev.getY() + 0.5F);
                    return onInterceptTouchEventPrivate(ev, intercept);
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.mScrollPointerId = ev.getPointerId(actionIndex);
                    this.mLastTouchX = (int) (ev.getX(actionIndex) + 0.5F);
                    this.mLastTouchY = (int) (ev.getY(actionIndex) + 0.5F);
                    return onInterceptTouchEventPrivate(ev, intercept);
                case MotionEvent.ACTION_MOVE:
                    int index = ev.findPointerIndex(this.mScrollPointerId);
                    if (index < 0) {
                        // If the tracked pointer is no longer in the event, RecyclerView handles
                        // the move itself.
                        return onInterceptTouchEventPrivate(ev, intercept);
                    } else {
                        int x = (int) (ev.getX(index) + 0.5F);
                        int y = (int) (ev.getY(index) + 0.5F);
                        if (this.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {//如果不是拖動
                            // The last position only advances when RecyclerView accepts a move, so
                            // dx and dy add up from the down point until RecyclerView's own drag
                            // threshold is crossed.
                            int dx = this.mLastTouchX - x;
                            int dy = this.mLastTouchY - y;
                            int startScroll = 0;
                            if (canScrollHorizontally) {
                                if (Math.abs(dx) > Math.abs(dy)) {//横向滑动
                                    startScroll = 1;
                                }
                            }
                            if (canScrollVertically) {
                                if (Math.abs(dy) > Math.abs(dx)) {//竖向滑动
                                    startScroll = 1;
                                }
                            }
                            // Example for a vertical list: a move of dx 30, dy 10 passes neither
                            // test, so startScroll stays 0 and the method returns false without
                            // RecyclerView seeing it; dx 10, dy 30 is handed on. Equal distances
                            // never start one.
                            if (startScroll != 0) {
                                boolean ret = onInterceptTouchEventPrivate(ev, intercept);
                                if (ret) {
                                    this.mLastTouchX = x;
                                    this.mLastTouchY = y;
                                    return true;
                                }
                            }
                            return false;
                        } else {
                            return onInterceptTouchEventPrivate(ev, intercept);
                        }
                    }
                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex = actionIndex;
                    int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == this.mScrollPointerId) {
                        // Pick a new pointer to pick up the slack.
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        this.mScrollPointerId = ev.getPointerId(newIndex);
                        this.mLastTouchX = (int) (ev.getX(newIndex) + 0.5F);
                        this.mLastTouchY = (int) (ev.getY(newIndex) + 0.5F);
                    }
            }
            // Up, cancel and any other action go straight to RecyclerView.
            return onInterceptTouchEventPrivate(ev, intercept);
        }
    }

    private boolean onInterceptTouchEventPrivate(MotionEvent ev, boolean intercept) {
        if (intercept) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public interface OnDrawListener {
        public void onDraw();
    }
}
