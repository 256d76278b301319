/*
 * Blends two ARGB colors one channel at a time. The constructor splits both colors into channels
 * and stores each channel's difference. getColor first raises the fraction to pow to shape the
 * curve, then moves each channel that share of its difference from the start color.
 */
package com.telbevio.drivecar.view;

import android.graphics.Color;

public class AnimationColor {

    private double pow = 1;
    private int fromA;
    private int fromR;
    private int fromG;
    private int fromB;
    private int toA;
    private int toR;
    private int toG;
    private int toB;

    private int intervalA;
    private int intervalR;
    private int intervalG;
    private int intervalB;

    public AnimationColor(int fromColor, int toColor, double pow) {
        fromA = Color.alpha(fromColor);
        fromR = Color.red(fromColor);
        fromG = Color.green(fromColor);
        fromB = Color.blue(fromColor);

        toA = Color.alpha(toColor);
        toR = Color.red(toColor);
        toG = Color.green(toColor);
        toB = Color.blue(toColor);

        // A difference is negative when the channel falls, e.g. red going from 255 to 0 gives
        // -255.
        intervalA = toA - fromA;
        intervalR = toR - fromR;
        intervalG = toG - fromG;
        intervalB = toB - fromB;
        this.pow = pow;
    }

    public AnimationColor(int fromColor, int toColor) {
        this(fromColor, toColor, 1);
    }

    public int getColor(double fraction) {
        // A pow above 1 makes the change start slowly: pow 2 turns 0.5 into 0.25.
        fraction = Math.pow(fraction, pow);
        // With fromR 0, toR 200, fraction 0.5 and pow 1, R is 100; the cast drops any fraction.
        // The result is not clamped, so a fraction between 0 and 1 keeps each channel between its
        // two end values.
        int A = (int) (fraction * intervalA) + fromA;
        int R = (int) (fraction * intervalR) + fromR;
        int G = (int) (fraction * intervalG) + fromG;
        int B = (int) (fraction * intervalB) + fromB;
        return Color.argb(A, R, G, B);
    }

}
