/*
 * Draws a red dot at a fixed anchor. While a finger is down, it also draws a tapered band from the
 * anchor to the touch point, with a second dot under the finger. Each touch event stores the
 * finger position, rebuilds the path through setBezier on down and move, and calls invalidate.
 * onDraw paints only the stored path and points, so the path must be rebuilt before the view is
 * redrawn.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Bezier extends View {
    private final Paint mGesturePaint = new Paint();
    private float mX1;
    private float mX2;
    private float mY1;
    private float mY2;
    private final Path mPath = new Path();
    private boolean mBezier = true;
    private int mRadius = 5;

    public Bezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Members for gesture processing
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mGesturePaint.setStrokeWidth(5);
        mGesturePaint.setColor(Color.RED);
        initBezier();
        setBezier();
    }

    private void initBezier() {
        // Before layout getX and getY normally return 0, so the anchor sits at the view's top-left
        // corner; path coordinates are local to the view.
        mX1 = getX();
        mX2 = getX();
        mY1 = getY();
        mY2 = getY();
    }

    private void setBezier() {
        // H_xMin and H_yMin move the endpoints off the anchor-to-finger line by mRadius, which
        // gives the band its width. For a horizontal line, atan(0) is 0, so H_xMin is 0 and H_yMin
        // is 5, placing the edges 5 px above and below.
        float H_xMin = (float) (mRadius * Math.sin(Math.atan((mY2 - mY1) / (mX2 - mX1))));
        float H_yMin = (float) (mRadius * Math.cos(Math.atan((mY2 - mY1) / (mX2 - mX1))));

        // The path starts at one offset corner beside the anchor. It curves through the midpoint
        // of the two points to the matching side at the finger, crosses straight to the other
        // side, curves back to the anchor, and closes.
        float X_min = mX1 - H_xMin;
        float Y_min = mY1 + H_yMin;

        float X_max = mX2;
        float Y_max = mY2;

        /*
         * 注意一下，path中的坐标都是相对于当前view组件的位置
         */
        mPath.reset();

        // 1.
        mPath.moveTo(X_min, Y_min);
        // 2.
        mPath.quadTo((float) ((mX1 + mX2) / 2.0), (float) ((mY1 + mY2) / 2.0), X_max - H_xMin, Y_max + H_yMin);
        // 3.
        mPath.lineTo(X_max + H_xMin, Y_max - H_yMin);
        // 4.
        mPath.quadTo((float) ((mX1 + mX2) / 2.0), (float) ((mY1 + mY2) / 2.0), mX1 + H_xMin, mY1 - H_yMin);
        // 5.
        mPath.lineTo(X_min, Y_min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The anchor dot is always drawn; the band and the finger dot appear only while mBezier is
        // set.
        canvas.drawCircle(mX1, mY1, mRadius, mGesturePaint);
        if (mBezier) {
            canvas.drawPath(mPath, mGesturePaint);
            canvas.drawCircle(mX2, mY2, mRadius, mGesturePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The position is stored for every action, but on ACTION_UP the path is not rebuilt and
        // the band is hidden.
        mX2 = event.getX();
        mY2 = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBezier = true;
                setBezier();
                break;
            case MotionEvent.ACTION_UP:
                mBezier = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mBezier = true;
                setBezier();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true consumes ACTION_DOWN, so the view goes on to receive the move and up
        // events of that gesture.
        return true;
    }
}
