/*
 * Swaps three inflated layout tags for scaling subclasses, so layouts written in design-draft px
 * values resize to the screen while every other tag inflates normally.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import aldevel.appbase.autolayout.layout.AutoFrameLayout;
import aldevel.appbase.autolayout.layout.AutoLinearLayout;
import aldevel.appbase.autolayout.layout.AutoRelativeLayout;

/**
 * 在 Activity.onCreateView 中调用：布局里的 FrameLayout、LinearLayout、RelativeLayout 换成按设计稿缩放的 Auto*Layout
 */
public class AutoLayout {
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    /**
     * Only exact bare tag names match, so a fully qualified tag falls to the default branch;
     * returning null leaves creation of the view to the inflater.
     */
    public static View onMyCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case LAYOUT_FRAMELAYOUT:
                return new AutoFrameLayout(context, attrs);
            case LAYOUT_LINEARLAYOUT:
                return new AutoLinearLayout(context, attrs);
            case LAYOUT_RELATIVELAYOUT:
                return new AutoRelativeLayout(context, attrs);
            default:
                return null;
        }
    }
}
