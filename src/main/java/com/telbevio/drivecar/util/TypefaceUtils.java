/*
 * Maps a typeface or a style to the system default typeface for that style, so custom text views
 * share one font lookup.
 */
package com.telbevio.drivecar.util;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 自定义文字控件统一使用的字体：按样式取系统默认字体（粗体为 DEFAULT_BOLD）
 */
public class TypefaceUtils {

    /**
     * @param paint 使用字体的画笔
     * @param tf    控件要设置的字体，取其样式
     */
    public static Typeface getTypeface(Paint paint, Typeface tf) {
        // A null typeface falls back to NORMAL, so callers can pass a view's current font without
        // checking it first.
        return getTypeface(paint, tf != null ? tf.getStyle() : Typeface.NORMAL);
    }

    /**
     * @param style Typeface.NORMAL、BOLD、ITALIC、BOLD_ITALIC
     */
    public static Typeface getTypeface(Paint paint, int style) {
        return Typeface.defaultFromStyle(style);
    }
}
