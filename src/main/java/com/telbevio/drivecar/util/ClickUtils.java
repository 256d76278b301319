/*
 * Debounces taps across the whole app with one shared record of the last accepted view and time,
 * read and written under a lock.
 */
package com.telbevio.drivecar.util;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 防止重复点击：同一个控件在间隔时间内的第二次点击视为重复点击
 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static final long INTERVAL_LONG = 1000;

    private static long sLastClickTime;
    /**
     * A weak reference, so a view from a closed screen is not kept alive; a cleared reference
     * never equals a real view.
     */
    private static WeakReference<View> sLastClickView = new WeakReference<>(null);

    /**
     * @return true 为重复点击（500ms 内）
     */
    public static boolean isDoubleClick(View v) {
        return isDoubleClick(v, INTERVAL);
    }

    /**
     * @return true 为重复点击（1s 内，用于提交等较慢的操作）
     */
    public static boolean isDoubleClick1(View v) {
        return isDoubleClick(v, INTERVAL_LONG);
    }

    /**
     * @return true 为有效点击
     */
    public static boolean check(View v) {
        return !isDoubleClick(v);
    }

    private static synchronized boolean isDoubleClick(View v, long interval) {
        // elapsedRealtime is not affected by wall-clock changes.
        long time = SystemClock.elapsedRealtime();
        // Example: view A is accepted at 1000 ms. A again at 1300 ms is a repeat (300 < 500) and
        // leaves the record unchanged. A at 1600 ms is 600 ms after the accepted tap, so it is
        // accepted. A tap on another view resets the record.
        boolean isDouble = v == sLastClickView.get() && time - sLastClickTime < interval;
        if (!isDouble) {
            sLastClickTime = time;
            sLastClickView = new WeakReference<>(v);
        }
        return isDouble;
    }
}
