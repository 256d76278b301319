/*
 * Shows a full-screen popup that plays a Lottie animation next to a formatted count, while a
 * separate layer view fades to translucent black behind it. The constructor inflates the layout
 * once and sets up three ways to close it: tapping the content area, tapping the close image, or
 * the animation finishing. show() builds a new PopupWindow each time. Both hide() and the dismiss
 * listener clear mPopupWindow, so isShowing() and repeated hide() calls stay consistent.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevio.drivecar.R;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;

public class AnimationPopWindow {


  private final Context mContext;
  private final View mContentLayout;
  private final ImageView mCodeImageView;
  private final LottieAnimationView lottieAnimationView;

  private View mItemView;
  /**
   * Its background is animated as the dimming layer; when it is null, no dimming happens.
   */
  private View mLayerView;

  /**
   * Non-null only from show() until the popup is dismissed or hidden.
   */
  private PopupWindow mPopupWindow;
  private final TextView mCodeText;

  public AnimationPopWindow(Context context, View layerView) {
    mContext = context;
    mLayerView = layerView;

    mItemView = LayoutInflater.from(context).inflate(R.layout.popwindow_animation, null);
    mContentLayout = mItemView.findViewById(R.id.content_layout);
    mContentLayout.setOnClickListener(v -> {
      hide();
    });


    mCodeImageView = mItemView.findViewById(R.id.code_image);
    lottieAnimationView = mItemView.findViewById(R.id.animation_view);
    mCodeText = mItemView.findViewById(R.id.code_text);


    mItemView.findViewById(R.id.close_image).setOnClickListener(v -> {
      hide();
    });
    // Close the window once the animation has played through
    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Runs once the animation has played through, so the popup closes without user input;
        // hide() returns early if it is already closed.
        hide();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

  }


  public void show(View v) {
    // A view without a window token is not attached to a window, so the popup has nothing to
    // anchor to and the call does nothing.
    if (null == v || null == v.getWindowToken()) {
      return;
    }
    // The inflated view is reused across shows, so it is detached from any earlier parent before a
    // new PopupWindow takes it.
    if (mItemView.getParent() instanceof ViewGroup) {
      ((ViewGroup) mItemView.getParent()).removeView(mItemView);
    }

    mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    mPopupWindow.setFocusable(true);
    mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.color.transparent));
    // On any dismissal the layer fades from alpha 179 back to 0 over 180 ms, and the field is
    // cleared so isShowing() reports false.
    mPopupWindow.setOnDismissListener(() -> {
      setBgColor(179, 0, 180);
      if (null != mPopupWindow) {
        mPopupWindow.setOnDismissListener(null);
        mPopupWindow = null;
      }
    });
    // Fades the layer in from alpha 0 to 179 (about 70% black) over 210 ms as the popup appears.
    setBgColor(0, 179, 210);
    mPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
    lottieAnimationView.playAnimation();
  }

  /**
   * Animates only the alpha of black from start to end over duration milliseconds, repainting
   * mLayerView on each frame.
   */
  private void setBgColor(int start, int end, long duration) {
    if (mLayerView == null) {
      return;
    }
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end)
      .setDuration(duration);
    valueAnimator.addUpdateListener(animation -> {
      int b = (int) animation.getAnimatedValue();
      int color = Color.argb(b, 0x00, 0x00, 0x00);
      mLayerView.setBackgroundColor(color);
    });
    valueAnimator.start();
  }

  /**
   * String.valueOf makes MessageFormat insert the value as text, with no number grouping. For
   * integral 25 the text is 获得  25  帮票: indices 2 and 3 are spaces and the digits sit at 4 and 5,
   * so the span 3 to 6 covers one space and both digits.
   */
  public void setData(int integral) {
    SpannableStringBuilder spanStr = new SpannableStringBuilder(
      MessageFormat.format("获得  {0}  帮票", String.valueOf(integral)));
    spanStr.setSpan(
      new StyleSpan(Typeface.BOLD),
      3, 4 + String.valueOf(integral).length(),
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanStr.setSpan(
      new AbsoluteSizeSpan(AutoUtils.getValue(63f)),
      3, 4 + String.valueOf(integral).length(),
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mCodeText.setText(spanStr);
  }

  public boolean isShowing() {
    return mPopupWindow != null && mPopupWindow.isShowing();
  }


  public void hide() {
    if (null == mPopupWindow) {
      return;
    }
    // dismiss() runs the dismiss listener, which starts the fade-out and may already clear the
    // field, hence the second null check; if the popup was not showing, the field is cleared with
    // no fade.
    if (mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    if (null != mPopupWindow) {
      mPopupWindow.setOnDismissListener(null);
      mPopupWindow = null;
    }


  }

}
