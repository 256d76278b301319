/*
 * Draws mDotCount rounded rectangles in a row, each as tall as the view, with the one at
 * mSelectedIndex twice as wide and fully white. The setters store the value and request a redraw,
 * and setDotCount also re-measures because the width depends on the count.
 */
package com.telbevio.drivecar.view.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播指示点: 点的直径取控件高度，选中的点拉长为圆角条
 */
public class DynamicDotView extends View {

    private static final int NORMAL_COLOR = 0x99FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mDotCount;
    private int mSelectedIndex;

    public DynamicDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        mDotCount = count;
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return mDotCount;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = MeasureSpec.getSize(heightMeasureSpec);
        // 普通点宽 dot，选中点宽 2 * dot，点间距 dot
        int width = mDotCount > 0 ? dot * (2 * mDotCount) : 0;
        // The height spec's size is used as is, whatever its mode, while resolveSize lets the
        // parent cap the width.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dot = getHeight();
        float left = 0;
        for (int i = 0; i < mDotCount; i++) {
            float width = i == mSelectedIndex ? dot * 2 : dot;
            mPaint.setColor(i == mSelectedIndex ? Color.WHITE : NORMAL_COLOR);
            mRect.set(left, 0, left + width, dot);
            // A corner radius of half the height makes normal dots circles and the selected one a
            // pill. An index outside 0 to count - 1 leaves every dot at normal width.
            canvas.drawRoundRect(mRect, dot / 2, dot / 2, mPaint);
            left += width + dot;
        }
    }
}
