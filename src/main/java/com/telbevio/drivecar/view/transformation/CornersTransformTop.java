/*
 * Restricts CornersTransform to the top two corners by masking the requested corner bits with 3.
 */
package com.telbevio.drivecar.view.transformation;

import android.content.Context;
import android.widget.ImageView;

/**
 * 只切上方两个圆角的 CornersTransform（corners 中的下方两角不生效）
 */
public class CornersTransformTop extends CornersTransform {

    // 左上 | 右上
    private static final int CORNER_TOP = 3;

    public CornersTransformTop(Context context, ImageView.ScaleType scaleType, int corners, int width, int height, float radius) {
        // Example: 15 becomes 3, and 4 becomes 0, which leaves no rounded corner at all.
        super(context, scaleType, corners & CORNER_TOP, width, height, radius);
    }
}
