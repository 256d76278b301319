/*
 * Shows a full-screen popup with a QR code image and description text, filled in by setData or
 * setData1 and loaded through GlideUtils. Tapping the close image or the content layout calls
 * hide. Each show builds a new PopupWindow around the same inflated view and fades in a black tint
 * on the layer view; dismissal fades it out and clears the popup reference.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.QrCodeData;
import com.telbevio.drivecar.util.GlideUtils;

public class BlockTipPopWindow {


  private final Context mContext;
  private final View mContentLayout;
  private final ImageView mCodeImageView;

  private View mItemView;
  private View mLayerView;

  private PopupWindow mPopupWindow;
  private final TextView mCodeText;
  private final View mShowCodeLayout;

  public BlockTipPopWindow(Context context, View layerView) {
    mContext = context;
    mLayerView = layerView;

    mItemView = LayoutInflater.from(context).inflate(R.layout.block_popwindow, null);
    mContentLayout = mItemView.findViewById(R.id.content_layout);
    mShowCodeLayout = mItemView.findViewById(R.id.show_code_layout);
    mCodeImageView = mItemView.findViewById(R.id.code_image);
    mCodeText = mItemView.findViewById(R.id.code_text);


    mItemView.findViewById(R.id.close_image).setOnClickListener(v -> {
      hide();
    });
    // Taps anywhere on the content layout also dismiss the popup.
    mContentLayout.setOnClickListener(v -> hide());


  }

  public void show(View v) {
    // A null or detached anchor can't host the popup, so the call does nothing.
    if (null == v || null == v.getWindowToken()) {
      return;
    }
    // Detaches the reused item view from an earlier popup's container before it gets a new parent.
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
    // Fades the tint from alpha 179 back to 0 over 180 ms and clears the reference so a later show
    // creates a fresh popup.
    mPopupWindow.setOnDismissListener(() -> {
      setBgColor(179, 0, 180);
      if (null != mPopupWindow) {
        mPopupWindow.setOnDismissListener(null);
        mPopupWindow = null;
      }
    });
    setBgColor(0, 179, 210);
    mPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
  }

  /**
   * Animates the layer view's background through Color.argb(value, 0, 0, 0) from start to end over
   * duration ms; with no layer view nothing is drawn.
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

  public void setData(QrCodeData qrCodeData) {
    // qrCodeData must be non-null; desc fills the text and communityQrCode is handed to GlideUtils
    // for the image.
    mCodeText.setText(qrCodeData.desc);
    GlideUtils.loadImage(mCodeImageView, qrCodeData.communityQrCode);

  }

  /**
   * Same effect as setData.
   */
  public void setData1(QrCodeData qrCodeData) {
    mCodeText.setText(qrCodeData.desc);
    GlideUtils.loadImage(mCodeImageView, qrCodeData.communityQrCode);

  }

  public void hide() {
    if (null == mPopupWindow) {
      return;
    }
    if (mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    // Re-checked because the dismiss listener may already have nulled the field.
    if (null != mPopupWindow) {
      mPopupWindow.setOnDismissListener(null);
      mPopupWindow = null;
    }


  }

}
