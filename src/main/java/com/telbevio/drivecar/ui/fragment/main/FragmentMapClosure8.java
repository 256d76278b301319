/*
 * Listener for a map fragment animation: at its start it plays the gold sound, and at its end it
 * hides the fragment's animation view and calls startGoldAmountAnimation from the current
 * mUserIntegral to that value plus integral, with 600 as the last argument.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.animation.Animator;
import android.view.View;

import com.telbevio.drivecar.manage.SoundPoolManager;

class FragmentMapClosure8 implements Animator.AnimatorListener {

    final FragmentMap fragment;
    final int         integral;

    FragmentMapClosure8(FragmentMap fragment, int integral) {
        this.fragment = fragment;
        this.integral = integral;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SoundPoolManager.play(SoundPoolManager.GOLD);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.mAnimation.setVisibility(View.GONE);
        // mUserIntegral is read when the animation ends, not when this listener is built.
        fragment.startGoldAmountAnimation(fragment.mUserIntegral, fragment.mUserIntegral + integral,
                integral, 600L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
