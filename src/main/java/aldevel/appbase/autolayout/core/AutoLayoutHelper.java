/*
 * Parses a view's padding, size and margin attributes and scales only those declared in px. A
 * layout scaling itself uses injectLayoutParams, which writes scaled values into its own layout
 * params and returns the recorded design/screen pairs. Its children use makeAutoLayoutInfo, which
 * scales size and margins into the given params and defers padding to the returned AutoLayoutInfo.
 * Both go through parse, which reads all attributes at once via obtainStyledAttributes with the LL
 * array and the INDEX_* positions.
 */
package aldevel.appbase.autolayout.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.autolayout.attr.PaddingAttr;
import aldevel.appbase.autolayout.attr.PaddingBottomAttr;
import aldevel.appbase.autolayout.attr.PaddingLeftAttr;
import aldevel.appbase.autolayout.attr.PaddingRightAttr;
import aldevel.appbase.autolayout.attr.PaddingTopAttr;

/**
 * 读取布局属性中以px书写的宽高、外边距、内边距，按设计稿缩放
 */
public class AutoLayoutHelper {
    /** 按属性id升序排列，obtainStyledAttributes 要求如此 */
    private static final int[] LL = new int[]{
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
    };
    /**
     * Each INDEX_* constant is the position of its attribute in LL, which is what
     * TypedArray.getIndex returns, so the array and the constants must change together.
     */
    private static final int INDEX_PADDING = 0;
    private static final int INDEX_PADDING_LEFT = 1;
    private static final int INDEX_PADDING_TOP = 2;
    private static final int INDEX_PADDING_RIGHT = 3;
    private static final int INDEX_PADDING_BOTTOM = 4;
    private static final int INDEX_WIDTH = 5;
    private static final int INDEX_HEIGHT = 6;
    private static final int INDEX_MARGIN = 7;
    private static final int INDEX_MARGIN_LEFT = 8;
    private static final int INDEX_MARGIN_TOP = 9;
    private static final int INDEX_MARGIN_RIGHT = 10;
    private static final int INDEX_MARGIN_BOTTOM = 11;

    /**
     * Auto*Layout 自身：内边距直接缩放；宽高、外边距先以缩放值设为自身的布局参数，
     * 返回的 LayoutParamsAttrs 在父布局 setLayoutParams 时把系统值换成缩放值（没有px值时返回 null）
     */
    public static LayoutParamsAttrs injectLayoutParams(ViewGroup view, Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        LayoutParamsAttrs lpAttrs = new LayoutParamsAttrs();
        // Sides not given in px keep WRAP_CONTENT and zero margins here; only px values get
        // written.
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean found = parse(context, attrs, info, lp, lpAttrs);
        // Applied before the early return, so padding is scaled even when no size or margin used
        // px.
        info.applyAttrs(view);
        // Null tells the caller that no size or margin needs later replacement, and the view's own
        // layout params stay untouched.
        if (!found) {
            return null;
        }
        view.setLayoutParams(lp);
        return lpAttrs;
    }

    /**
     * Auto*Layout 的子View：宽高、外边距直接缩放到 lp 中；内边距放入返回的 AutoLayoutInfo，在 addView 时设置
     */
    public static AutoLayoutInfo makeAutoLayoutInfo(Context context, AttributeSet attrs, ViewGroup.LayoutParams lp) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        // The LayoutParamsAttrs is thrown away; for a child only the scaled values written into lp
        // matter.
        parse(context, attrs, info, lp, new LayoutParamsAttrs());
        return info;
    }

    /**
     * @return 是否有px单位的宽高或外边距
     */
    private static boolean parse(Context context, AttributeSet attrs, AutoLayoutInfo info,
                                 ViewGroup.LayoutParams lp, LayoutParamsAttrs lpAttrs) {
        boolean found = false;
        TypedArray a = context.obtainStyledAttributes(attrs, LL);
        // 与系统一致：设置了 layout_margin 时忽略单边的外边距
        boolean hasMargin = a.hasValue(INDEX_MARGIN);
        MarginLayoutParams mlp = (lp instanceof MarginLayoutParams) ? (MarginLayoutParams) lp : null;
        // getIndexCount covers only attributes actually present, so absent ones never reach the
        // switch.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            // Values that are not px dimensions, such as dp, match_parent or wrap_content, are
            // left to the system's own parsing.
            if (!AutoUtils.isPxVal(a.peekValue(index))) {
                continue;
            }
            // For a px dimension the system conversion is identity, so px is the design value;
            // e.g. layout_width="540px" on a 720 px screen gives px 540 and val 360.
            int px = a.getDimensionPixelSize(index, 0);
            int val = AutoUtils.getValue(px);
            switch (index) {
                case INDEX_PADDING:
                    // Padding attrs keep the unscaled design value because AutoAttr.apply scales
                    // it itself; passing val would scale twice.
                    info.addAttr(new PaddingAttr(px));
                    break;
                case INDEX_PADDING_LEFT:
                    info.addAttr(new PaddingLeftAttr(px));
                    break;
                case INDEX_PADDING_TOP:
                    info.addAttr(new PaddingTopAttr(px));
                    break;
                case INDEX_PADDING_RIGHT:
                    info.addAttr(new PaddingRightAttr(px));
                    break;
                case INDEX_PADDING_BOTTOM:
                    info.addAttr(new PaddingBottomAttr(px));
                    break;
                // Both the design and scaled values are recorded so the system-parsed value can be
                // swapped later.
                case INDEX_WIDTH:
                    lp.width = val;
                    lpAttrs.setWidth(px, val);
                    found = true;
                    break;
                case INDEX_HEIGHT:
                    lp.height = val;
                    lpAttrs.setHeight(px, val);
                    found = true;
                    break;
                case INDEX_MARGIN:
                    // Margins need MarginLayoutParams; with plain LayoutParams they are skipped
                    // and do not count toward found.
                    if (mlp != null) {
                        mlp.setMargins(val, val, val, val);
                        lpAttrs.setMargin(px, val);
                        found = true;
                    }
                    break;
                default:
                    // Only the four side-margin indices reach here, because every other index in
                    // LL has its own case.
                    if (mlp != null && !hasMargin) {
                        found = true;
                        if (index == INDEX_MARGIN_LEFT) {
                            mlp.leftMargin = val;
                            lpAttrs.setMarginLeft(px, val);
                        } else if (index == INDEX_MARGIN_TOP) {
                            mlp.topMargin = val;
                            lpAttrs.setMarginTop(px, val);
                        } else if (index == INDEX_MARGIN_RIGHT) {
                            mlp.rightMargin = val;
                            lpAttrs.setMarginRight(px, val);
                        } else if (index == INDEX_MARGIN_BOTTOM) {
                            mlp.bottomMargin = val;
                            lpAttrs.setMarginBottom(px, val);
                        }
                    }
                    break;
            }
        }
        // Recycled only after the loop, since every peekValue and getDimensionPixelSize call reads
        // from the array.
        a.recycle();
        return found;
    }
}
