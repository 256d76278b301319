/*
 * Reads the display size and status bar height from resources and applies them to a window's
 * status bar text and to title bars that sit under the status bar.
 */
package aldevel.appbase.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import aldevel.appbase.BaseApplication;

public class ScreenUtils {

    public static int getScreenWidth() {
        return BaseApplication.getGlobalContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getGlobalContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name. If it is absent the identifier is 0, and the height
        // falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏文字颜色：black 为 true 时深色，否则浅色
     */
    public static void setStatusBarFontColor(Activity activity, boolean black) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (black) {
            // The light-status-bar flag makes status bar text and icons dark, and clearing it
            // restores light ones. The other visibility flags read above are kept as they were.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 全屏页面的标题栏：顶部让出状态栏的高度
     */
    public static void initTitleBar(View titleBar) {
        int statusBarHeight = getStatusBarHeight(titleBar.getContext());
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Only a fixed positive height grows by the status bar height, which keeps the content
        // area's size. match_parent and wrap_content are negative constants and are left
        // unchanged.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        // Extra top padding pushes the content below the status bar. Calling this twice adds the
        // height twice.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
