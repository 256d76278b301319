/*
 * Converts px values written against the design draft into screen px using the global rate from
 * AutoLayoutConfig. The resource and TypedArray readers first test whether a value was declared in
 * px, and only those values are scaled; dp, sp and other units keep the system conversion.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import aldevel.appbase.autolayout.core.AutoLayoutConfig;

/**
 * 按设计稿缩放尺寸：px * 屏幕宽度 / 设计稿宽度
 */
public class AutoUtils {

    /**
     * 设计稿上的px值换算为屏幕上的px值
     */
    public static int getValue(float px) {
        // Rounds to the nearest pixel: on a 720 px wide screen the rate is 720/1080, so 30 becomes
        // 20.
        return Math.round(px * AutoLayoutConfig.getDefaultRate());
    }

    /**
     * 读取尺寸资源：px单位的按设计稿缩放，其它单位按系统换算
     */
    public static int getAutoLayoutSize(Context context, int dimenRes) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimenRes, value, true);
        // resolveRefs true follows references, so a dimen that aliases a px dimen is still scaled.
        return isPxVal(value) ? getValue(TypedValue.complexToFloat(value.data))
                : context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * 读取自定义属性的尺寸：px单位的按设计稿缩放，其它单位按系统换算，未设置时返回 defValue
     */
    public static int getAutoLayoutSize(Context context, TypedArray array, int index, int defValue) {
        TypedValue value = array.peekValue(index);
        if (isPxVal(value)) {
            return getValue(TypedValue.complexToFloat(value.data));
        }
        return array.getDimensionPixelSize(index, defValue);
    }

    public static float getAutoLayoutSizeFloat(Context context, TypedArray array, int index, float defValue) {
        TypedValue value = array.peekValue(index);
        if (isPxVal(value)) {
            // Unlike the int variants, the scaled value is not rounded.
            return TypedValue.complexToFloat(value.data) * AutoLayoutConfig.getDefaultRate();
        }
        return array.getDimension(index, defValue);
    }

    /**
     * 是否是以px为单位的尺寸
     */
    public static boolean isPxVal(TypedValue value) {
        // The unit sits in the low bits of the complex data word; a null value (attribute not set)
        // or a non-dimension type is never treated as px.
        return value != null && value.type == TypedValue.TYPE_DIMENSION
                && ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_PX;
    }
}
