/*
 * A pull-to-refresh header that draws a square whose swept angle grows as the user pulls, pulses
 * while refreshing, and fades out as its text fades in once the refresh is done. The hosting
 * layout calls onMoving for each drag offset and onStateChanged on each state switch. The square
 * and the text are found among the inflated children, so both must exist before either callback
 * runs. The pulse and fade animations both write the square's alpha.
 */
package com.telbevio.drivecar.view.refresh.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.telbevio.drivecar.view.refresh.smallrefreshlayout.RefreshHeader;
import com.telbevio.drivecar.view.refresh.smallrefreshlayout.RefreshState;
import com.telbevio.drivecar.view.refresh.smallrefreshlayout.SmallRefreshLayout;

import aldevel.appbase.autolayout.layout.AutoRelativeLayout;

/**
 * 方块旋转变化
 */

public class RefreshHeaderView extends AutoRelativeLayout implements RefreshHeader{

    private static final String TAG = "RefreshHeaderView";

    private Animation mScaleAnimation;
    private CornerRectView mCornerView;

    private TextView mTextView;
    private Animation mAlphaAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAnimation();
    }

    @Override
    public void onMoving(SmallRefreshLayout parent, int state, int offset, int maxOffset, int maxHeaderHeight) {
        // 将 offset 和 maxOffset 统一方便处理
        if(state >= RefreshState.REFRESHING) {
            // From REFRESHING onward (by numeric state order) the header is treated as fully
            // pulled, so a bouncing drag cannot shrink it.
            offset = maxOffset;
        }

        int baseHeaderHeight = mCornerView.getHeight();
        float actualShowHeight;
        if(offset >= maxOffset) {
            // Example with header height 100 and maxOffset 50: offset 80 gives max(50, 10), which
            // is 50, so the square stops moving at that floor.
            actualShowHeight = Math.max(baseHeaderHeight - maxOffset, (baseHeaderHeight - offset) / 2f);
        } else {
            // offset < maxOffset 时，（baseHeaderHeight + maxOffset）* offset / (maxOffset * 2) = 实际baseHeaderHeight绘制时坐标
            actualShowHeight = baseHeaderHeight - (baseHeaderHeight + maxOffset) * offset / (maxOffset * 2f);
        }
        mCornerView.setTranslationY(actualShowHeight);
        // offset 从 0 到 maxOffset 时，扫过的度数从 0 到 360
        float sweepAngle = offset * 360f / maxOffset;
        // 方形扫过的度数，顺时针方向
        mCornerView.setSweepAngle(sweepAngle);
    }

    @Override
    public void onStateChanged(SmallRefreshLayout parent, int state, int lastState) {
        if(state == RefreshState.REFRESHING) {
            resetAnimation();
            mCornerView.startAnimation(mScaleAnimation);
        }
        else if(state == RefreshState.REFRESHED_STAYING || state == RefreshState.FINISHING) {
            // 方块停止动画，文字渐显
            mCornerView.clearAnimation();
            // The fade starts only when none is running and the text is still not fully shown, so
            // repeated STAYING or FINISHING callbacks neither restart nor replay it.
            if(mTextView.getAnimation() == null && mTextView.getAlpha() < 1) {
                mAlphaAnimation.reset();
                mTextView.startAnimation(mAlphaAnimation);
            }
        } else {
            resetAnimation();

            if(state == RefreshState.DEFAULT) {
                mCornerView.setSweepAngle(0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are matched by type. The last match of each type wins, and a missing child
        // leaves its field null.
        int count = getChildCount();
        for(int i=0; i<count; i++) {
            View child = getChildAt(i);
            if(child instanceof CornerRectView) {
                mCornerView = (CornerRectView) child;
            } else if(child instanceof TextView) {
                mTextView = (TextView) child;
            }
        }
    }

    @Override
    public int getStyle() {
        return 0;
    }

    private void initAnimation() {
        mScaleAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Over one 250 ms pass, scale goes from 1.0 to 0.8 and alpha from 1.0 to 0.5.
                // Reverse repeat then plays it back, giving a continuous pulse.
                float scale = 0.8f + 0.2f * (1.0f - interpolatedTime);
                mCornerView.setScaleX(scale);
                mCornerView.setScaleY(scale);

                float alpha = 0.5f + 0.5f * (1.0f - interpolatedTime);
                mCornerView.setAlpha(alpha);
            }
        };
        mScaleAnimation.setRepeatCount(Integer.MAX_VALUE);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setDuration(250);
        mScaleAnimation.setFillAfter(true);

        // 透明度渐变，渐显的同时渐隐方块
        mAlphaAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                mTextView.setAlpha(interpolatedTime);

                // Taking the minimum lets the square only grow fainter from wherever the pulse
                // left its alpha, never brighter.
                float alpha = Math.min(mCornerView.getAlpha(), 1.0f - interpolatedTime);
                mCornerView.setAlpha(alpha);
            }
        };
        mAlphaAnimation.setRepeatCount(0);
        mAlphaAnimation.setDuration(250);
        mAlphaAnimation.setFillAfter(true);
    }

    /**
     * Returns the square to full size and opacity and hides the text, undoing anything either
     * animation applied.
     */
    private void resetAnimation() {
        mCornerView.clearAnimation();
        mScaleAnimation.reset();
        mCornerView.setScaleX(1);
        mCornerView.setScaleY(1);
        mCornerView.setAlpha(1);

        mTextView.clearAnimation();
        mAlphaAnimation.reset();
        mTextView.setAlpha(0);
    }
}
