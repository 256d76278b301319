/*
 * Draws a ring track with a progress arc over it, sized from the view's own bounds on every draw;
 * setMax and setProgress only store the value and request a redraw.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telbevio.drivecar.R;

/**
 * 圆环进度: 底环 + 从 12 点方向顺时针的进度弧
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mMax = 100;
    private int mProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and the oval is inset by half of it, so the
        // stroke stays inside the view: a 100px view gets a 10px stroke on an oval from 5 to 95.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(stroke);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_34));
        canvas.drawArc(mRect, 0, 360, false, mPaint);

        if (mMax > 0 && mProgress > 0) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary_color1));
            // Starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion, so 25 of 100
            // gives 90 degrees. Progress above max is clamped to a full circle, and nothing is
            // drawn unless max and progress are both positive.
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
