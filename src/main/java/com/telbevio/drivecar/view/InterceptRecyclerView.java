/*
 * A RecyclerView that detects taps on empty space. On each ACTION_DOWN, when there are children,
 * it checks whether the touch lands on any laid-out child; if not, it intercepts the gesture so
 * children never get it, and its own touch handling feeds a GestureDetector whose confirmed single
 * tap calls the listener. Touches on an item clear the flag and go through normal RecyclerView
 * handling.
 */
package com.telbevio.drivecar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击 RecyclerView 中没有子项的空白区域时回调 OnEmptyClickListener
 */
public class InterceptRecyclerView extends RecyclerView {

    protected OnEmptyClickListener mOnEmptyClickListener;
    protected GestureDetector mGestureDetector;
    /**
     * Result of the last hit test; keeps its previous value when a down event arrives with no
     * children.
     */
    protected boolean calculateIntercept;

    public InterceptRecyclerView(Context context) {
        super(context);
        init();
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onContentClicked(InterceptRecyclerView.this);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    // ======================= TOUCH EVENT ======================== //

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // An intercepted gesture skips RecyclerView's own intercept check.
        return needIntercept(e) || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calculateIntercept) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

    private boolean needIntercept(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getChildCount() > 0) {
            final float x = ev.getX();
            final float y = ev.getY();
            final int firstChildPosition = getChildLayoutPosition(getChildAt(0));
            final int lastChildPosition = getChildLayoutPosition(getChildAt(getChildCount() - 1));
            // Layout positions are mapped back to child indexes by subtracting the first position;
            // the flag is set after each miss and cleared, ending the loop, on the first hit.
            for (int i = firstChildPosition; i <= lastChildPosition; i++) {
                View view = getChildAt(i - firstChildPosition);
                if (pointInView(x, y, view)) {
                    calculateIntercept = false;
                    break;
                }
                calculateIntercept = true;
            }
        }
        return calculateIntercept;
    }

    private boolean pointInView(float x, float y, View view) {
        // Edges count as inside; coordinates and child bounds are both relative to this view.
        return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom();
    }

    public interface OnEmptyClickListener {
        void onContentClicked(InterceptRecyclerView recyclerView);
    }
}
