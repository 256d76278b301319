package com.telbevio.drivecar.util;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.MotionEvent;

public class InstrumentationUtils {
    private static Instrumentation sInstrumentation;
    private static Handler sHandler;
    public InstrumentationUtils() {

    }
    static {
        sInstrumentation = new Instrumentation();
        // 新开一个线程处理 Instrumentation 消息
        HandlerThread threadHandler = new HandlerThread("InstrumentationUtils"); // 对应的子线程名称
        threadHandler.start();
        sHandler = new Handler(threadHandler.getLooper());
    }

    /**
     * 模拟屏幕触摸事件action
     * @param action
     * @param x 横坐标
     * @param y 纵坐标
     */
    public static void sendPointer(final int action, final int x, final int y) {
        sHandler.post(()->{
            try {
                sInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 模拟屏幕触摸事件 action
     * @param actions
     * @param x 横坐标
     * @param y 纵坐标
     */
    public static void sendPointerDelay(final int[] actions, final int x, final int y, long delay) {
        if (actions == null || actions.length == 0) {
            return;
        }
        sHandler.postDelayed(() -> {
            try {
                //对于按钮，依次发送按下、弹起事件
                for (int action : actions) {
                    sInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, delay);
    }

}
