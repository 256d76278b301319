/*
 * pathOptimize projects points onto a flat metric plane and runs smooth separately on x and y. The
 * squared step lengths serve as process noise and mIntensity squared as measurement noise. The
 * interior points are then mapped back to LatLng. mIntensity, set through setIntensity, is the
 * only state.
 */
package com.telbevio.drivecar.util;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：对坐标做卡尔曼滤波，正向、反向各一遍后取平均（抵消单向滤波的滞后）。
 * 过程噪声取相邻两点的距离，测量噪声取强度（米）：密集抖动的点被拉平，相距很远的点基本不动，
 * 偏移不超过强度量级，线路不会偏离道路。首尾点不动，点数不变（与按点序号对应的路况纹理保持一致）
 */
public class PathSmoothTool {

    /**
     * Approximate meters per degree of latitude; longitude is also scaled by lngScale.
     */
    private static final double METERS_PER_DEGREE = 111320;

    private int mIntensity = 3;

    /**
     * @param intensity 平滑强度（米）
     */
    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public List<LatLng> pathOptimize(List<LatLng> originList) {
        // Fewer than 3 points, or a non-positive intensity, returns the same list object
        // untouched.
        if (originList == null || originList.size() < 3 || mIntensity <= 0) {
            return originList;
        }
        int size = originList.size();
        // One scale, taken from the first point's latitude, is used for the whole path.
        double lngScale = Math.cos(Math.toRadians(originList.get(0).latitude));
        // 换成以米为单位的平面坐标
        double[] x = new double[size];
        double[] y = new double[size];
        for (int i = 0; i < size; i++) {
            x[i] = originList.get(i).longitude * lngScale * METERS_PER_DEGREE;
            y[i] = originList.get(i).latitude * METERS_PER_DEGREE;
        }
        // step[i]：第 i-1 点到第 i 点的距离的平方
        double[] step = new double[size];
        for (int i = 1; i < size; i++) {
            double dx = x[i] - x[i - 1];
            double dy = y[i] - y[i - 1];
            step[i] = dx * dx + dy * dy;
        }
        // With the default of 3, the noise is 9 m².
        double noise = (double) mIntensity * mIntensity;
        double[] smoothX = smooth(x, step, noise);
        double[] smoothY = smooth(y, step, noise);

        List<LatLng> result = new ArrayList<>(size);
        result.add(originList.get(0));
        for (int i = 1; i < size - 1; i++) {
            result.add(new LatLng(smoothY[i] / METERS_PER_DEGREE, smoothX[i] / (lngScale * METERS_PER_DEGREE)));
        }
        result.add(originList.get(size - 1));
        return result;
    }

    private static double[] smooth(double[] values, double[] step, double noise) {
        int size = values.length;
        double[] forward = new double[size];
        double[] backward = new double[size];
        // Starts at the first value with zero error; since step[0] is 0, the gain at the first
        // point is 0 and forward[0] equals the raw value.
        double estimate = values[0];
        double error = 0;
        for (int i = 0; i < size; i++) {
            error += step[i];
            // Example with noise 9: a point 1 m from the last, with prior error 0, gives error 1
            // and gain 0.1, so the estimate moves 10% toward it. A point 30 m away gives error 900
            // and gain about 0.99, so it is nearly kept.
            double gain = error / (error + noise);
            estimate += gain * (values[i] - estimate);
            // Each update shrinks the error by the factor (1 - gain).
            error *= 1 - gain;
            forward[i] = estimate;
        }
        estimate = values[size - 1];
        error = 0;
        for (int i = size - 1; i >= 0; i--) {
            // Going backward, the distance added is the step to the following point; the last
            // point adds nothing, so backward ends equal to the raw value.
            error += i < size - 1 ? step[i + 1] : 0;
            double gain = error / (error + noise);
            estimate += gain * (values[i] - estimate);
            error *= 1 - gain;
            backward[i] = estimate;
        }
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            // The average cancels the opposite lags of the two passes.
            result[i] = (forward[i] + backward[i]) / 2;
        }
        return result;
    }
}
