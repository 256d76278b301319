/*
 * Extends ViewPager with two hooks that reach its private state by reflection: one swaps the
 * internal Scroller for a fixed-duration one, and the other presets the current page index. An
 * optional IWindowListener is told when the pager attaches to a window, after the superclass
 * handles it, and when it detaches, before the superclass handles it.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import aldevel.appbase.util.ReflectUtils;

/**
 * 轮播用 ViewPager: 可固定翻页时长、在设置 adapter 前指定初始页、回调 attach/detach
 */
public class MyViewPager extends ViewPager {

    private IWindowListener mWindowListener;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 固定翻页动画时长（毫秒）
     */
    public void fixScrollerSpeed(int duration) {
        // Reuses ViewPager's own static interpolator, so only the duration changes, not the easing
        // curve.
        Interpolator interpolator = (Interpolator) ReflectUtils.getFieldValue(null, ViewPager.class, "sInterpolator");
        ReflectUtils.setField(this, ViewPager.class, "mScroller", new FixedSpeedScroller(getContext(), interpolator, duration));
    }

    /**
     * 在 setAdapter 之前调用，adapter 从该页开始显示
     */
    public void setCurrentItemValue(int item) {
        // Writes the private field directly, so no scroll happens here.
        ReflectUtils.setField(this, ViewPager.class, "mCurItem", item);
    }

    public void setWindowListener(IWindowListener listener) {
        mWindowListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWindowListener != null) {
            mWindowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Notified before super, so the listener runs while the pager is still attached.
        if (mWindowListener != null) {
            mWindowListener.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    public interface IWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    private static class FixedSpeedScroller extends Scroller {

        private final int mDuration;

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Discards the duration ViewPager computes from the swipe, so every page change
            // animates for the same mDuration milliseconds.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
