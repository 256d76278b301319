/*
 * Reads the pixel height of the display that the given activity's window is on, through its window
 * manager's default display metrics.
 */
package com.telbevio.drivecar.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 页面所在屏幕的高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
