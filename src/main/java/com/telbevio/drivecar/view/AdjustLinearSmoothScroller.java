/*
 * Subclasses LinearSmoothScroller to change how fast it scrolls and where a vertical target comes
 * to rest. The speed comes from a static value shared by all instances; the snap side comes from
 * the value each instance is given.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    @IntDef({SNAP_TO_START, SNAP_TO_END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollType {

    }

    // This value means the number of millisecond needed to move 1 inch.
    public static final float DEFAULT_MILLISECONDS_PER_INCH = 25f;
    /**
     * Shared by every instance and 0 until setTime is called.
     */
    private static float time;
    private int scrollType;

    public AdjustLinearSmoothScroller(Context context,@ScrollType int scrollType) {
        super(context);
        this.scrollType = scrollType;
    }

    //改变滚动速率
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // With time 25 and densityDpi 480 this is about 0.052 ms per pixel, so a 1000 px scroll
        // takes about 52 ms.
        return time / displayMetrics.densityDpi;
    }

    public static void setTime(float time) {
        AdjustLinearSmoothScroller.time = time;
    }

    /**
     * 设置滚动的方向  在start之上还是在end之下
     */
    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START brings the target's top to the list's top, and SNAP_TO_END brings its
        // bottom to the list's bottom; horizontal snapping is left unchanged.
        return AdjustLinearSmoothScroller.this.scrollType;
    }
}
