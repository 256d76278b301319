/*
 * ViewPager that pages vertically. A page transformer cancels each page's horizontal slide and
 * moves the page vertically instead. Touch coordinates are swapped so vertical drags reach the
 * base class as horizontal ones.
 */
package com.telbevio.drivecar.view.video;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager: 页面变换抵消横向位移并改为纵向，触摸事件交换 x/y
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // A position of -1, 0 or 1 means one page left of, on, or right of the current page.
            // Shifting by -position widths holds the page in place horizontally, and shifting by
            // position heights moves it above or below.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(view.getHeight() * position);
        }
    }

    // 把纵向滑动换成 ViewPager 能识别的横向滑动
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The coordinates are scaled as well as swapped, so they stay inside the view. Example on
        // 1080 x 1920: a touch at (108, 480) becomes (270, 192).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back so children receive the event at its original location.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
