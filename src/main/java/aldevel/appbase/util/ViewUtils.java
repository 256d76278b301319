/*
 * Changes one size, margin or padding of a view. The view's existing layout params are edited in
 * place and then set back, so the view requests a new layout.
 */
package aldevel.appbase.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 设置View的尺寸、外边距、内边距（单位px）
 */
public class ViewUtils {

    public static void setViewWidth(View view, int width) {
        // The view must already have layout params, for example after being inflated into a
        // parent; otherwise getLayoutParams is null and this throws.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        // Setting the same params object again is what triggers requestLayout. Editing the fields
        // alone would not re-measure the view.
        view.setLayoutParams(lp);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 宽高相同
     */
    public static void setViewSize(View view, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    public static void setViewMarginLeft(View view, int margin) {
        // The cast fails unless the parent's params are MarginLayoutParams, as with LinearLayout,
        // FrameLayout or RelativeLayout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setViewMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setViewMarginRight(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setViewMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }

    /**
     * 左右外边距
     */
    public static void setViewMarginHorizontal(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setViewPaddingTop(View view, int padding) {
        // Only the top padding changes. The other three sides are read back and passed through
        // unchanged.
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * View及其所有父View都可见
     */
    public static boolean isVisible(View view) {
        // A null view counts as not visible. isShown requires the view and every ancestor to be
        // VISIBLE.
        return view != null && view.isShown();
    }
}
