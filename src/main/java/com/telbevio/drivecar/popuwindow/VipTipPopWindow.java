/*
 * Shows a full-screen prompt whose update button opens the screen returned by Const.JUMPER.vip()
 * and then closes the prompt. show wraps the once-inflated layout in a new PopupWindow and fades
 * in the dim layer. Tapping the content area, calling hide, or dismissal removes the window, and
 * dismissal also fades the layer out.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;

public class VipTipPopWindow {

    private final TextView mUpdateText;
    private final View mContentLayout;
    private View mItemView, mLayerView;
    private PopupWindow mPopupWindow;
    private final Context mContext;

    public VipTipPopWindow(Context context,View layerView) {
        this.mContext = context;
        mLayerView = layerView;
        mItemView = LayoutInflater.from(context).inflate(R.layout.vip_popwindow, null);

        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mUpdateText=(TextView)mItemView.findViewById(R.id.update_text);
        // The activity is started before hide, so the prompt closes only after the navigation
        // request has been made.
        mUpdateText.setOnClickListener(view->{
            Const.JUMPER.vip().startActivity(mContext);
            hide();
        });
        mContentLayout.setOnClickListener(view->hide());
    }

    /**
     * Returns early when the anchor is null or has no window token. Otherwise it creates a new
     * full-screen window on every call and shows it at the top-left of the anchor's window.
     */
    public void show(View anchor) {
        //如果控件没有挂载窗体
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        Drawable mBackground = anchor.getContext().getResources().getDrawable(R.color.transparent);
        mPopupWindow.setBackgroundDrawable(mBackground);
        // Fades the layer from alpha 179 back to 0 over 180 ms, then unhooks the listener and
        // clears the field.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the layer in from 0 to 179 of 255, roughly 70% opaque black, over 210 ms.
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Changes only the alpha of a black background on mLayerView. Nothing happens when no layer
     * view was given.
     */
    private void setBgColor(int from, int to, long duration) {
        if (mLayerView == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int bgColor = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(bgColor);
        });
        anim.start();
    }

    /**
     * The second null check covers the dismiss listener clearing mPopupWindow while dismiss runs.
     */
    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }

    }
}
