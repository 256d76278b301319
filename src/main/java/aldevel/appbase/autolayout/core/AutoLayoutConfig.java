/*
 * Holds the screen size used for scaling and the fixed 1080 px design width. Sizes are read lazily
 * from display metrics through BaseApplication's context, so nothing here works before the
 * application's onCreate. The root-layout measure pass may later replace the height with the
 * content area's exact height.
 */
package aldevel.appbase.autolayout.core;

import android.util.DisplayMetrics;
import android.view.View;

import aldevel.appbase.BaseApplication;

/**
 * 设计稿尺寸与屏幕尺寸：布局和代码中的px值按 1080 宽的设计稿书写
 */
public class AutoLayoutConfig {
    private static final int DESIGN_WIDTH = 1080;

    private static int sScreenWidth;
    private static int sScreenHeight;

    public static int getScreenWidth() {
        // Zero means not yet read; initScreenSize fills width and height together.
        if (sScreenWidth == 0) {
            initScreenSize();
        }
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        if (sScreenHeight == 0) {
            initScreenSize();
        }
        return sScreenHeight;
    }

    /**
     * 屏幕宽度与设计稿宽度之比，px值乘以它得到实际尺寸
     */
    public static float getDefaultRate() {
        // Example: a 1440 px wide screen gives 1440/1080 ≈ 1.333, so a 30 px design value becomes
        // 40.
        return getScreenWidth() * 1.0f / DESIGN_WIDTH;
    }

    /**
     * 页面根布局测量时，以内容区域的实际高度作为屏幕高度（除去状态栏、导航栏）
     */
    public static void adjustScreenHeight(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Only the view directly under android.R.id.content with an exact height spec counts; any
        // other view or mode leaves the height unchanged.
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == android.R.id.content
                && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            sScreenHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    private static void initScreenSize() {
        DisplayMetrics dm = BaseApplication.getGlobalContext().getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
    }
}
