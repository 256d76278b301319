/*
 * Shows a full-screen popup listing the user's cars so the current one can be switched, and dims a
 * separate mask view behind it while it is open. The constructor inflates the content once and
 * attaches a RecyclerView backed by a SelectCarAdapter. setData and setClick pass the list and the
 * selection listener straight to that adapter. show wraps the same content view in a new
 * PopupWindow each time and fades the mask in. The dismiss listener fades the mask out and clears
 * the window reference that hide checks.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.SelectCarAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.listener.SelectCarListener;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;

import java.util.List;

/**
 * 首页切换当前车辆
 */
public class SelectCarPopWindow {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    /**
     * Created once in the constructor and shared by every window that show builds, so data set
     * before a show is already in place when the popup appears.
     */
    private final SelectCarAdapter mAdapter;

    // 构造方法
    public SelectCarPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.select_car_popwindow, null);
        // Tapping content_layout closes the popup through hide, and that dismissal also fades the
        // mask out.
        mItemView.findViewById(R.id.content_layout).setOnClickListener(v -> hide());

        RecyclerView recycler = mItemView.findViewById(R.id.car_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectCarAdapter(mContext);
        // The adapter is wrapped in RCWrapperAdapter before it is attached, but list and listener
        // updates still go through mAdapter.
        recycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    public void setData(List<CarData.VehicleListBean> vehicleList) {
        mAdapter.updateList(vehicleList);
    }

    public void setClick(SelectCarListener listener) {
        mAdapter.setSelectCarListener(listener);
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    public void show(View parentView) {
        // A null window token means the parent is not attached to a window yet, and showAtLocation
        // would fail against it, so the call is skipped without showing anything.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        // A view can have only one parent, so the content is removed from any holder left by an
        // earlier show before a new PopupWindow takes it.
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
            // Fades the mask alpha from 179 back to 0 over 180 ms, then drops the window reference
            // so a later hide has nothing to dismiss.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the mask from alpha 0 up to 179, about 70% black, over 210 ms while the popup
        // animates in.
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
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Each animated value becomes the alpha of pure black, so the mask only darkens and
            // never changes hue.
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
            // Checked again because dismiss fires the listener set in show, which may already have
            // cleared the field. When the window was not showing, the listener is removed here
            // without any fade.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
