/*
 * Inflates a bubble layout once and shows it in a new full-size PopupWindow anchored below a given
 * view each time show is called. The isShow flag is set by show and cleared by hide or by the
 * window's dismiss listener, so isShowing reports this object's own record rather than asking the
 * PopupWindow. The inflated view is kept for the object's lifetime and reused across shows.
 */
package com.telbevio.drivecar.popuwindow;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.ClickUtils;

public class BubblesWindow {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    private boolean isShow = false;
    private final View mContentLayout;
    private final int popupHeight;//确保对其之后的正确高度
    private final int popupWidth;

    // 构造方法
    public BubblesWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_bubbles, null);
        //先调用测量方法，确保对其之后的正确高度
        mItemView.measure(0, 0);
        popupHeight = mItemView.getMeasuredHeight();
        popupWidth = mItemView.getMeasuredWidth();
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        // An empty listener still makes the content clickable, so taps on it are consumed there
        // and go no further.
        mContentLayout.setOnClickListener(v -> {
        });
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void show(View parentView) {
        // Without a window token the popup cannot be attached, so calling this before the anchor
        // is attached does nothing and leaves isShow false.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        isShow = true;
        // The same inflated view is reused on every show, and a view can have only one parent, so
        // it is detached from the previous popup's container first.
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
        mPopupWindow.setOnDismissListener(() -> isShow = false);
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        mPopupWindow.showAsDropDown(parentView, 0, 0);
    }

    public boolean isShowing(){
        return isShow;
    }

    public void hide() {
        if (mPopupWindow != null) {
            isShow = false;
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

    private void onCancelClick(View view) {
        if (ClickUtils.check(view)) {
            hide();
        }
    }

}
