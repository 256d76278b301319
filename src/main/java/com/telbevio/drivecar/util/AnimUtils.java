/*
 * Factory methods that build scale, rotate, translate and alpha view animations with a set
 * duration. All except rotateAnim also take a start delay. Each returns an unstarted animation for
 * the caller to attach to a view.
 */
package com.telbevio.drivecar.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    public static ScaleAnimation scaleAnim(long duration, float fromScale, float toScale, long startOffset){
        // Both axes use the same factors and pivot about the view's own centre (0.5 relative to
        // self). For example, 0 to 1 grows the view outward from its middle.
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(startOffset);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        return animation;
    }

    public static RotateAnimation rotateAnim(long duration, int fromRotate, float toRotate){
        // Pivots on the view's centre, with the default interpolator and no start offset.
        RotateAnimation animation = new RotateAnimation(fromRotate, toRotate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation translationAnim(long duration, float fromX, float toX, float fromY, float toY, long startOffset){
        // The from and to values are absolute pixel offsets from the view's laid-out position.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(startOffset);
        return animation;
    }

    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long duration, long startOffset){
        // No interpolator is set here, so the Animation default applies.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }
}
