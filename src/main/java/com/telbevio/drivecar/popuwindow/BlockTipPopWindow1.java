/*
 * Shows a full-screen popup with the current user's code as text and as a QR image, while fading a
 * separate layer view to dark behind it. The constructor inflates the layout once and wires the
 * close taps, and setData fills the text and image. Each show builds a new PopupWindow around the
 * same view. Its dismiss listener and hide both reset mPopupWindow to null, so hide after any
 * dismissal does nothing.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.manage.UuidManager;
import com.telbevio.drivecar.util.QRCodeUtil;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ViewUtils;

public class BlockTipPopWindow1 {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    private final View mContentLayout;
    private final View mShowCodeLayout;
    private final ImageView mCodeImageView;
    private final TextView mCodeText;

    // 构造方法
    public BlockTipPopWindow1(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        // Inflated with no parent. The same view object is reused by every later show call.
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.block_popwindow, null);
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mShowCodeLayout = mItemView.findViewById(R.id.show_code_layout);
        mCodeImageView = mItemView.findViewById(R.id.code_image);
        mCodeText = mItemView.findViewById(R.id.code_text);
        // The image view gets the same scaled 400 size that setData uses for the QR bitmap, so the
        // image and the view match.
        ViewUtils.setViewSize(mCodeImageView, AutoUtils.getValue(400));
        mItemView.findViewById(R.id.close_image).setOnClickListener(v -> {
            hide();
        });
        // Taps that reach the content layout close the popup too, not only the close icon.
        mContentLayout.setOnClickListener(v -> {
            hide();
        });
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    public void show(View parentView) {
        // Without an attached parent there is no window token, and showAtLocation would fail with
        // a bad-token error, so the call is skipped.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        // A view can have only one parent. If an earlier popup still holds mItemView, it is
        // detached so the new PopupWindow can host it.
        if (mItemView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mItemView.getParent();
            viewGroup.removeView(mItemView);
        }
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体可获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        // 设置弹出窗体外部可触摸
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable is set so that outside touches and the back key can dismiss the
        // popup on older Android versions.
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {
            // On dismissal the layer fades from alpha 179, about 70% black, to 0 over 180 ms. The
            // field is then cleared so a later hide does nothing.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * 调整背景色
     *
     * @param from     起始色
     * @param to       结束色
     * @param duration 动画持续时间
     */
    private void setBgColor(int from, int to, long duration) {
        if (mLayerView == null) {
            return;
        }
        // from and to are alpha values from 0 to 255, not colors. Each frame paints the layer
        // black with the current alpha, so 179 gives 179/255, about 70% opacity.
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int color = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(color);
        });
        anim.start();
    }

    public void setData() {
        // The same string is shown as text and encoded in the QR image.
        String text = UuidManager.getUuid(UserManager.getUserId());
        mCodeText.setText(text);
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(text, AutoUtils.getValue(400), "UTF-8", "H", "0", Color.BLACK, Color.WHITE, null, null, 0F);
        mCodeImageView.setImageBitmap(qrCodeBitmap);
    }

    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                // dismiss runs the listener set in show, which starts the fade-out and may already
                // set mPopupWindow to null, hence the second check.
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

}
