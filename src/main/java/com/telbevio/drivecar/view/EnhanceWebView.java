/*
 * Extends WebView so one listener hears about scrolling: every scroll position change, and every
 * fling whose horizontal travel exceeds 100 pixels either way, calls onScroll on the registered
 * callback. Each touch event is first fed to a GestureDetector and then handled by WebView as
 * usual, so the detector only observes and never blocks page scrolling. With no callback set, both
 * paths do nothing.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * @Description 新增一个滚动监听回调，提供额外的监听特性
 */
public class EnhanceWebView extends WebView{

    private onScrollChangeCallback callback;

    private GestureDetector mGestureDetector;

    public EnhanceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener field is initialised before this constructor body runs, so the detector
        // never receives null.
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    public EnhanceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    public EnhanceWebView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (callback != null){
            callback.onScroll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private GestureDetector.OnGestureListener onGestureListener =
            new GestureDetector.SimpleOnGestureListener(){

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Travel is measured from the down event to the last move; for example a swipe
                    // from x=300 to x=150 gives -150, which passes the -100 test, while a 60-pixel
                    // swipe calls nothing.
                    final float oldX = e2.getX() - e1.getX();
                    final float oldY = e2.getY() - e1.getY();

                    if (oldX > 100){
                        if (callback != null){
                            callback.onScroll();
                        }
                    }
                    else
                    if (oldX < -100){
                        if (callback != null){
                            callback.onScroll();
                        }
                    }
                    return true;
                }
            };

    public onScrollChangeCallback getOnScrollChangeCallback() {
        return callback;
    }

    public void setScrollChangeCallback(onScrollChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * 滚动监听回调
     */
    public interface onScrollChangeCallback{
        void onScroll();
    }
}
