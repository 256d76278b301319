/*
 * Shows a full-screen grid of the 31 one-character province abbreviations used on licence plates,
 * and posts the tapped one as a ProvinceResultEvent on Const.BUS. The grid is built once in the
 * constructor. show wraps the same content view in a new PopupWindow each time and fades the mask
 * view in. The dismiss listener fades the mask out and clears the window reference that hide
 * checks.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.event.ProvinceResultEvent;

/**
 * 车牌省份简称选择，选中后发出 ProvinceResultEvent
 */
public class SelectProvincePopWindow {

    /**
     * Serves both as the grid's data and as the lookup for clicks, so a grid position indexes this
     * array directly.
     */
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View

    // 构造方法
    public SelectProvincePopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.select_province_popwindow, null);
        mItemView.findViewById(R.id.content_layout).setOnClickListener(v -> hide());

        GridView grid = mItemView.findViewById(R.id.province_grid);
        grid.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_province, PROVINCES));
        // position comes from the same PROVINCES array given to the ArrayAdapter, so position 2,
        // for example, posts 沪. Posting the event does not close the popup.
        grid.setOnItemClickListener((parent, view, position, id) ->
                Const.BUS.post(new ProvinceResultEvent(PROVINCES[position])));
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    public void show(View parentView) {
        // Skips showing when the parent is missing or not yet attached to a window, because the
        // popup needs the parent's window token.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        // The reused content view may still sit in a parent from an earlier show, and it must be
        // detached before a new PopupWindow can adopt it.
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
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {
            // On dismissal the mask fades from alpha 179 to 0 over 180 ms, and the window
            // reference is dropped.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the mask in from alpha 0 to 179, roughly 70% black, over 210 ms.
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
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        // The animated integer is used as the alpha of black; at 0 the mask is fully transparent.
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int color = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(color);
        });
        anim.start();
    }

    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // The dismiss listener may already have nulled the field during dismiss, hence the
            // second check. If the window was not showing, the reference is cleared here without a
            // fade.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
