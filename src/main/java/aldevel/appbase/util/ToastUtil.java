/*
 * Shows toasts through the shared UI handler and keeps at most one of them alive. Before each new
 * toast, the last one shown is cancelled.
 */
package aldevel.appbase.util;

import android.text.TextUtils;
import android.widget.Toast;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.Globals;

/**
 * 在主线程显示Toast，新的Toast替换正在显示的
 */
public class ToastUtil {
    /**
     * Holds the last toast shown so the next call can cancel it. It is null after cancelToast.
     */
    private static Toast sToast;

    public static void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg, Toast.LENGTH_SHORT, null, 0, 0, 0, 0);
        }
    }

    public static void showLongMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg, Toast.LENGTH_LONG, null, 0, 0, 0, 0);
        }
    }

    /**
     * @param msg     toast 为 null 时显示的文字
     * @param toast   自定义的Toast（如自定义View），为 null 时用 msg 生成
     * @param gravity 为 0 时用默认位置
     * @param delay   延迟显示的毫秒数
     */
    public static void showMessage(String msg, int duration, Toast toast, int gravity, int xOffset, int yOffset, int delay) {
        // Even with zero delay, the work is posted and runs on the thread of Globals.UI_HANDLER
        // instead of the calling thread.
        Globals.UI_HANDLER.postDelayed(() -> {
            cancelToast();
            sToast = (toast != null) ? toast : Toast.makeText(BaseApplication.getGlobalContext(), msg, duration);
            // Duration is applied to a supplied custom toast as well, overriding whatever duration
            // it had.
            sToast.setDuration(duration);
            if (gravity != 0) {
                sToast.setGravity(gravity, xOffset, yOffset);
            }
            sToast.show();
        }, delay);
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
