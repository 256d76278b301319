/*
 * Draws a rounded-rectangle outline that grows clockwise from the top-center as a sweep angle goes
 * from 0 to 360 degrees. onLayout splits the outline into eight straight segments and four
 * quarter-circle corners and works out two boundary angles. setSweepAngle turns an angle into a
 * count of whole segments and corners plus one partial segment or corner, and onDraw paints
 * exactly that state. setSweepAngle reads the geometry from onLayout, so before layout every
 * rectangle is still empty.
 */
package com.telbevio.drivecar.view.refresh.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telbevio.drivecar.R;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 方形旋转效果
 */
public class CornerRectView extends View {
    private float mCornerRadius;
    private Paint mPaint;
    /**
     * The eight straight segments in clockwise order from top-center, each stored as start point
     * (left, top) and end point (right, bottom); mLineIndex counts how many are drawn whole.
     */
    private List<RectF> mLineRectList;
    private int mLineIndex = 0;
    /**
     * A trimmed copy of segment mLineIndex, holding the part of it that is swept so far.
     */
    private RectF mLineRect = new RectF();
    private List<RectF> mArcRectList;
    private int mArcIndex = 0;
    private float mArcSweepAngle = 0;
    /**
     * Canvas arc angles: 0 is three o'clock and angles grow clockwise, so -90 starts the top-right
     * corner at the top of its oval.
     */
    private float[] mArcStartAngles = {-90, 0, 90, 180};

    private float mSweepAngle; // 扫过的度数。单位角度

    /**
     * Measured from the center against the vertical: the angle where the straight part of the top
     * edge ends and the top-right corner begins.
     */
    private double mDegrees1; // 两条水平边的角度
    /**
     * The angle where the top-right corner ends and the straight right edge begins.
     */
    private double mDegrees2; // 两条竖直边的角度

    public CornerRectView(Context context) {
        this(context, null);
    }

    public CornerRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The styleable indices are read by position: 0 is the corner radius, 1 the color and 2 the
     * line width.
     */
    private void init(Context context, AttributeSet attrs) {
        int color = Color.BLUE;
        float lineWidth = 0;

        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerRectView);
            color = a.getColor(1, Color.BLUE);
            lineWidth = AutoUtils.getAutoLayoutSize(context, a, 2,0);
            mCornerRadius = AutoUtils.getAutoLayoutSize(context, a, 0, 0);
            a.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        // A missing or non-positive width falls back to a 3 px stroke.
        mPaint.setStrokeWidth(lineWidth > 0 ? lineWidth : 3);

        // 全部初始化为空矩形
        mLineRectList = new ArrayList<>();
        // The list sizes (8 lines, 4 arcs) are fixed because onLayout, setSweepAngle and onDraw
        // all index into them directly.
        for (int i=0; i<8; i++) {
            mLineRectList.add(new RectF());
        }
        mArcRectList = new ArrayList<>();
        for (int i=0; i<4; i++) {
            mArcRectList.add(new RectF());
        }
    }

    public void setSweepAngle(float sweepAngle) {
        sweepAngle = Math.max(0, Math.min(sweepAngle, 360));

        // An unchanged angle returns without recomputing or redrawing.
        if (mSweepAngle == sweepAngle) return;

        float lineWidth = mPaint.getStrokeWidth();
        // Half width and half height of the stroke-centered rectangle, which are the distances
        // from the center to the edges used in the tangent steps below.
        float horizontal = (getWidth() - lineWidth) / 2;
        float vertical = (getHeight() - lineWidth) / 2;

        if (sweepAngle == 0) { // 全部清空
            mLineIndex = 0;
            mLineRect.setEmpty();
            mArcIndex = 0;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees1) { // 1/4的一部分. 顶边从中点向右的直线
            mLineIndex = 0;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的right值
            double tan = Math.tan(Math.toRadians(sweepAngle));
            // A ray from the center at sweepAngle from the vertical meets the top edge
            // halfHeight*tan further right. For example, with a 100x100 view and a 4 px stroke,
            // halfHeight is 48, and 30 degrees gives 50 + 48*0.577 ≈ 77.7.
            mLineRect.right = (float) Math.min(mLineRect.left + vertical * tan, mLineRect.right);

            mArcIndex = 0;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees2) { // 1/4的一部分. 右上圆角
            mLineIndex = 1;
            mLineRect.setEmpty();

            mArcIndex = 0;
            // Maps the angle past mDegrees1 linearly onto 0..90 degrees of corner arc.
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1);
        } else if (sweepAngle <= 90) { // 1/4的一部分. 右边从上往下到中点的直线
            mLineIndex = 1;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的bottom值
            double tan = Math.tan(Math.toRadians(90 - sweepAngle));
            // On the right edge the ray makes 90 - sweepAngle with the horizontal, so the end
            // point climbs from the corner to centerY as the angle reaches 90.
            mLineRect.bottom = (float) Math.max(mLineRect.bottom - horizontal * tan, mLineRect.top);

            mArcIndex = 1;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 90 + mDegrees1) { // 1/4的一部分. 根据角度计算从圆心到右下的直线
            mLineIndex = 2;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的bottom值
            double tan = Math.tan(Math.toRadians(sweepAngle - 90));
            mLineRect.bottom = (float) Math.min(mLineRect.top + horizontal * tan, mLineRect.bottom);

            mArcIndex = 1;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 90 + mDegrees2) { // 1/4的一部分. 右下圆角
            mLineIndex = 3;
            mLineRect.setEmpty();

            mArcIndex = 1;
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1 - 90);
        } else if (sweepAngle <= 180) { // 1/4的一部分. 根据角度计算从右下到圆心的直线
            mLineIndex = 3;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的left值
            double tan = Math.tan(Math.toRadians(180 - sweepAngle));
            // As the angle grows toward 180, the start point slides left from the corner end to
            // centerX; the min keeps it from passing the right end.
            mLineRect.left = (float) Math.min(mLineRect.left + vertical * tan, mLineRect.right);

            mArcIndex = 2;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 180 + mDegrees1) { // 1/4的一部分. 根据角度计算从圆心到左下的直线
            mLineIndex = 4;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的left值
            double tan = Math.tan(Math.toRadians(sweepAngle - 180));
            mLineRect.left = (float) Math.max(mLineRect.right - vertical * tan, mLineRect.left);

            mArcIndex = 2;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 180 + mDegrees2) { // 1/4的一部分. 左下圆角
            mLineIndex = 5;
            mLineRect.setEmpty();

            mArcIndex = 2;
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1 - 180);
        } else if (sweepAngle <= 270) { // 1/4的一部分. 左边从下往上到中点的直线
            mLineIndex = 5;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的top值
            double tan = Math.tan(Math.toRadians(270 - sweepAngle));
            // The top starts clamped at the bottom, just after the corner, and rises to centerY at
            // 270.
            mLineRect.top = (float) Math.min(mLineRect.top + horizontal * tan, mLineRect.bottom);

            mArcIndex = 3;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 270 + mDegrees1) { // 1/4的一部分. 左边从中点往上的直线
            mLineIndex = 6;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的top值
            double tan = Math.tan(Math.toRadians(sweepAngle - 270));
            mLineRect.top = (float) Math.max(mLineRect.bottom - horizontal * tan, mLineRect.top);

            mArcIndex = 3;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 270 + mDegrees2) { // 1/4的一部分. 左上圆角
            mLineIndex = 7;
            mLineRect.setEmpty();

            mArcIndex = 3;
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1 - 270);
        } else {  // 1/4的一部分. 最后一段直线
            mLineIndex = 7;
            mLineRect.set(mLineRectList.get(mLineIndex));
            // 计算mLineRect的right值
            double tan = Math.tan(Math.toRadians(360 - sweepAngle));
            // Reaching 360 makes tan 0, so the last segment runs fully to centerX and closes the
            // outline.
            mLineRect.right = (float) Math.max(mLineRect.right - vertical * tan, mLineRect.left);

            // An index of 4 means all corners are whole; onDraw's length check stops the partial
            // arc from indexing past the list.
            mArcIndex = 4;
            mArcSweepAngle = 0;
        }

        mSweepAngle = sweepAngle;
        postInvalidate();
    }

    /**
     * Scales an angle inside the corner band to 0..90 degrees of arc. With mDegrees1 38.37 and
     * mDegrees2 51.63, a sweep of 45 gives 6.63*90/13.26 = 45.
     */
    private float calcCornerAngle(double degreesDiff) {
        if (mDegrees2 > mDegrees1) {
            return (float) (degreesDiff * 90 / (mDegrees2 - mDegrees1));
        }
        // With a zero radius the two angles are equal, and returning 0 avoids dividing by zero.
        return 0;
    }

    /**
     * Rebuilds every segment, corner oval and boundary angle from the current size and stroke
     * width; the stored sweep state is left unchanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float lineWidth = mPaint.getStrokeWidth();
        // 矩形半宽、半高（去掉线宽）
        float width = (getWidth() - lineWidth) / 2;
        float height = (getHeight() - lineWidth) / 2;
        // 矩形带线的中心点
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        float scaleLeft = centerX - width;
        float scaleRight = centerX + width;
        float top2 = centerY - height;
        float bottom2 = centerY + height;
        // 圆角直径
        float cornerDiameter = mCornerRadius * 2;

        // 从中心看，顶边直线段终点与右边直线段起点相对竖直方向的角度
        mDegrees1 = Math.toDegrees(Math.atan((double) (width - mCornerRadius) / height));
        // For a 100x100 view with a 4 px stroke and radius 10, half sizes are 48, giving mDegrees1
        // = atan(38/48) ≈ 38.37 and mDegrees2 = atan(48/38) ≈ 51.63.
        mDegrees2 = Math.toDegrees(Math.atan((double) width / (height - mCornerRadius)));

        // Vertical segments have left equal to right and horizontal ones top equal to bottom, so
        // each RectF is really a line from start to end.
        mLineRectList.get(0).set(centerX, top2, scaleRight - mCornerRadius, top2);
        mLineRectList.get(1).set(scaleRight, top2 + mCornerRadius, scaleRight, centerY);
        mLineRectList.get(2).set(scaleRight, centerY, scaleRight, bottom2 - mCornerRadius);
        mLineRectList.get(3).set(centerX, bottom2, scaleRight - mCornerRadius, bottom2);
        mLineRectList.get(4).set(scaleLeft + mCornerRadius, bottom2, centerX, bottom2);
        mLineRectList.get(5).set(scaleLeft, centerY, scaleLeft, bottom2 - mCornerRadius);
        mLineRectList.get(6).set(scaleLeft, top2 + mCornerRadius, scaleLeft, centerY);
        mLineRectList.get(7).set(scaleLeft + mCornerRadius, top2, centerX, top2);

        // Each corner oval is a square one diameter wide, tucked into its corner of the stroke
        // rectangle.
        mArcRectList.get(0).set(scaleRight - cornerDiameter, top2, scaleRight, top2 + cornerDiameter);
        mArcRectList.get(1).set(scaleRight - cornerDiameter, bottom2 - cornerDiameter, scaleRight, bottom2);
        mArcRectList.get(2).set(scaleLeft, bottom2 - cornerDiameter, scaleLeft + cornerDiameter, bottom2);
        mArcRectList.get(3).set(scaleLeft, top2, scaleLeft + cornerDiameter, top2 + cornerDiameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Whole segments come first, then the partial one, then whole corners and the partial
        // corner, all with the same stroke paint.
        for (int i=0; i<mLineIndex; i++) {
            RectF lineRect = mLineRectList.get(i);
            canvas.drawLine(lineRect.left,  lineRect.top, lineRect.right, lineRect.bottom, mPaint);
        }
        // An empty or fully clamped partial segment has no extent and is skipped.
        if (mLineRect.right > mLineRect.left || mLineRect.bottom > mLineRect.top) {
            canvas.drawLine(mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, mPaint);
        }

        for (int i=0; i<mArcIndex; i++) {
            RectF arcRect = mArcRectList.get(i);
            canvas.drawArc(arcRect, mArcStartAngles[i], 90, false, mPaint);
        }

        if (mArcIndex < mArcStartAngles.length && mArcSweepAngle > 0) {
            RectF arcRect = mArcRectList.get(mArcIndex);
            canvas.drawArc(arcRect, mArcStartAngles[mArcIndex], mArcSweepAngle, false, mPaint);
        }
    }
}
