/*
 * Maps animation progress through a curve that climbs quickly and then eases into its end. The
 * curve has two parts: an exponential rise for inputs below one eighth, and an exponential
 * approach to 1 above that. The static block scales the curve so an input of 1 maps to 1. setOrder
 * chooses between that curve and its point mirror.
 */
package com.telbevio.drivecar.view.refresh.smallrefreshlayout;

import android.view.animation.Interpolator;

/**
 * 粘滞流体插值（同 Scroller 的 viscousFluid）
 * setOrder(true) 正向曲线，false 时取镜像曲线 1 - f(1 - x)
 */
public class ViscousFluidInterpolator implements Interpolator {

    // 粘滞强度
    private static final float VISCOUS_FLUID_SCALE = 8.0f;
    private static final float VISCOUS_FLUID_NORMALIZE;
    private static final float VISCOUS_FLUID_OFFSET;

    static {
        // 使 f(1) = 1
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        // 抵消浮点误差
        VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
    }

    /**
     * true uses the curve as it is. false uses 1 - f(1 - x), which starts slowly and finishes
     * quickly.
     */
    private boolean mOrder = true;

    public void setOrder(boolean order) {
        mOrder = order;
    }

    private static float viscousFluid(float x) {
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f) {
            // Below the knee the curve is x - 1 + e^-x. It starts flat at 0 and reaches 1/e at x =
            // 1, so the two parts meet there.
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            // Above the knee the result climbs from 1/e toward 1, with x topping out at 8.
            x = start + x * (1.0f - start);
        }
        return x;
    }

    private static float interpolate(float input) {
        float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        // The offset is added only to positive values, so an input of 0 still maps to exactly 0.
        if (interpolated > 0) {
            return interpolated + VISCOUS_FLUID_OFFSET;
        }
        return interpolated;
    }

    @Override
    public float getInterpolation(float input) {
        return mOrder ? interpolate(input) : 1.0f - interpolate(1.0f - input);
    }
}
