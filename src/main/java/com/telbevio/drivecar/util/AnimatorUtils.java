/*
 * Slides a body view up on enter and down on exit, while AnimationColor recolours the root
 * background according to how far the body is from rest. It also builds two attention animators,
 * tada and nope. The enter slide needs the body's measured height: if the body is not laid out
 * yet, it waits for the first global layout, parks the body one full height down, shows it, and
 * then animates. Both slides scale their duration by the distance left, so a full-height slide
 * takes 300 ms.
 */
package com.telbevio.drivecar.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.telbevio.drivecar.view.AnimationColor;

import aldevel.appbase.autolayout.AutoUtils;

public class AnimatorUtils {

    public static void doActivityEnterAnimation(View root, View body, AnimationColor animationColor){
        // When the body is already laid out, it animates from its current translation, so a body
        // sitting at 0 does not move.
        if (body.getHeight() > 0){
            doActivityEnterAnimationPrivate(root, body, animationColor);
        }else {
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it fires only once and later layouts
                    // do not restart the slide.
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The body is pushed one full height down before it is made visible, so it
                    // never flashes at its resting place.
                    body.setTranslationY(body.getHeight());
                    body.setVisibility(View.VISIBLE);
                    doActivityEnterAnimationPrivate(root, body, animationColor);
                }
            });
        }
    }

    private static void doActivityEnterAnimationPrivate(View root, View body, AnimationColor animationColor){
        float startTranslationY = body.getTranslationY();
        float stopTranslationY = body.getHeight();
        // Needs both a measured height and a positive offset; otherwise nothing runs.
        if (stopTranslationY > 0 && startTranslationY > 0){
            ValueAnimator animator = ValueAnimator.ofFloat(startTranslationY, 0);
            // The duration scales with the distance left. For example, height 600 and start 300
            // give 300 * 300 / 600 = 150 ms.
            animator.setDuration((long) (startTranslationY * 300f / stopTranslationY));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float translationY = (float) animation.getAnimatedValue();
                body.setTranslationY(translationY);

                // Gives the fraction of the height still to travel, 1 when fully down and 0 at
                // rest. AnimationColor maps this fraction to the backdrop colour.
                float alpha = translationY / stopTranslationY;
                int color = animationColor.getColor(alpha);
                root.setBackgroundColor(color);
            });
            animator.start();
        }
    }

    /**
     * Slides from the current translation down to the full height. The optional listener lets the
     * caller react when the body is off screen.
     */
    public static void doActivityExitAnimation(View root, View body, AnimationColor animationColor, Animator.AnimatorListener animatorListener){
        float startTranslationY = body.getTranslationY();
        float stopTranslationY = body.getHeight();
        if (stopTranslationY > 0){
            ValueAnimator animator = ValueAnimator.ofFloat(startTranslationY, stopTranslationY);
            // For example, height 600 sliding from 0 takes 300 ms, while a body already at 600
            // gets 0 ms.
            animator.setDuration((long) ((stopTranslationY - startTranslationY) * 300f / stopTranslationY));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float translationY = (float) animation.getAnimatedValue();
                body.setTranslationY(translationY);

                float alpha = translationY / stopTranslationY;
                int color = animationColor.getColor(alpha);
                root.setBackgroundColor(color);
            });
            if(animatorListener != null)
                animator.addListener(animatorListener);
            animator.start();
        }
    }

    public static ObjectAnimator tada(View view){
        return tada(view, 1f);
    }

    /**
     * Over 1000 ms, scales to 0.9 for the first fifth, grows to 1.1 and holds there, and ends at
     * 1. Rotation meanwhile alternates between -3 and +3 degrees times shakeFactor at each tenth
     * and returns to 0. The animator is returned unstarted.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate)
                .setDuration(1000);
    }

    public static ObjectAnimator nope(View view) {
        // The horizontal shake amplitude comes from AutoUtils.getValue(8f) and is used as a pixel
        // offset.
        int delta = AutoUtils.getValue(8f);
        // Swings left and right at steps of 0.16 of 500 ms, about 80 ms per swing, and settles
        // back at 0.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX)
                .setDuration(500);
    }

    /**
     * Empty adapter, so callers override only the callbacks they need, such as onAnimationEnd for
     * doActivityExitAnimation.
     */
    public static class BaseAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
