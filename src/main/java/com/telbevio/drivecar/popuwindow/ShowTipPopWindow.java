/*
 * Shows a full-screen popup with a tip image or a code layout, and fades a caller-given backing
 * view to translucent black while it is open. The view tree is inflated once in the constructor
 * and reused. A new PopupWindow is built on each show and dropped on dismiss or hide. setData or
 * setShowCodeLayout choose the content, and show opens it over an attached anchor.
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

import com.telbevio.drivecar.R;

public class ShowTipPopWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mItemView;
    /**
     * Backing view whose background alpha is animated; when it is null, no dimming happens.
     */
    private View mLayerView;

    private final View mContentLayout;
    private final View mShowCodeLayout;
    private final ImageView mVehicleImage;

    public ShowTipPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;

        mItemView = LayoutInflater.from(context).inflate(R.layout.show_tip_popwindow, null);

        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mShowCodeLayout = mItemView.findViewById(R.id.show_code_layout);
        mVehicleImage = mItemView.findViewById(R.id.vehicle_image);

        // Tapping the content area closes the popup through hide.
        mContentLayout.setOnClickListener(v -> ShowTipPopWindow.this.hide());
    }

    /**
     * Only 0, 1 and 2 choose an image; any other value leaves the current image as it is.
     */
    public void setData(int type) {
        switch (type) {
            case 0:
                mVehicleImage.setImageResource(R.mipmap.tip_chejia_icon);
                break;
            case 1:
                mVehicleImage.setImageResource(R.mipmap.tip_fadongji_icon);
                break;
            case 2:
                mVehicleImage.setImageResource(R.mipmap.tip_riqi_icon);
                break;
        }
    }

    public void show(View anchor) {
        // A view with no window token is not attached and cannot anchor a popup, so the call is
        // ignored.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }

        // The same inflated view is reused across shows, and a view can have only one parent, so
        // it is detached from any earlier parent first.
        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }

        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.color.transparent));

        mPopupWindow.setOnDismissListener(() -> {
            // Fades the layer from alpha 0xB3 back to 0 over 180 ms, then drops the window so the
            // next show builds a new one.
            setBgColor(0xB3, 0x00, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });

        // Fades in from transparent to alpha 0xB3, about 70% black, over 210 ms.
        setBgColor(0x00, 0xB3, 210);

        mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, 0);
    }


    private void setBgColor(int start, int end, long duration) {
        if(mLayerView!=null) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end).setDuration(duration);
            animator.addUpdateListener(animation -> {
                // The animated int is the alpha of pure black; halfway through the fade-in it is
                // near 0x59, about 35% opaque.
                int color = Color.argb((Integer) animation.getAnimatedValue(), 0, 0, 0);
                mLayerView.setBackgroundColor(color);
            });
            animator.start();
        }
    }

    public void setShowCodeLayout() {
        mShowCodeLayout.setVisibility(View.VISIBLE);
        mVehicleImage.setVisibility(View.GONE);
    }

    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // dismiss may already have run the dismiss listener, which nulls the field, so the
            // field is checked again.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
