/*
 * Flashes a view's background over 2 seconds. It fades in a fixed dark grey over the first
 * quarter, holds it, fades it out over the last quarter, and then resets the background to
 * transparent. BgAnimation does not transform the view; applyTransformation sets the background
 * colour on each frame.
 */
package com.telbevio.drivecar.util;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BgAnimationReplyUtils {

    public static void startBgAnimation(View v){
        //背景色渐显再渐隐的动画
        if(v == null)
            return;

        Animation animation = v.getAnimation();
        // A call made while a flash is still running is ignored, so repeated triggers do not
        // restart it.
        if(animation != null && !animation.hasEnded())
            return;

        v.clearAnimation();
        v.setBackgroundColor(0);
        // Starts only when the view is attached to a window; otherwise the background just stays
        // transparent.
        if (v.getWindowToken() != null) {
            v.startAnimation(new BgAnimation(v));
        }
    }

    private static class BgAnimation extends Animation implements Animation.AnimationListener {

        View bgView;

        private BgAnimation(View bgView){
            this.bgView = bgView;
            setAnimationListener(this);
            setDuration(2000);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Resets to fully transparent, since the last frame may still leave some alpha.
            bgView.setBackgroundColor(0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Worked values: time 0.1 gives 255 * 0.4 = 102, time 0.5 gives 255, and time 0.9
            // gives 255 * 0.1 * 4 = 102. Each fade therefore lasts 500 ms of the 2000.
            int alpha = 0;
            if(interpolatedTime < 0.25f){
                alpha = (int)Math.min(255, 255 * interpolatedTime * 4.0f);
            }else if(interpolatedTime < 0.75f){
                alpha = 255;
            }else {
                alpha = (int)Math.min(255, 255*(1.0f-interpolatedTime)*4.0f);
            }
            bgView.setBackgroundColor(Color.argb(alpha, 51, 55, 67));
        }

        @Override
        public void cancel() {
            super.cancel();
        }
    }
}
