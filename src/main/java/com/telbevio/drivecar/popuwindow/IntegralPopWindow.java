/*
 * Shows a full-screen popup with a trip's distance and wallet reward, plus a receive button, while
 * fading a separate layer view to dark behind it. The window that is actually shown is the inner
 * mPopupWindow created in show, not this PopupWindow instance itself. setData fills the texts from
 * a NavigationResultData. show builds a new window each time and fades the layer in. Its dismiss
 * listener and hide both clear mPopupWindow, so repeated hide calls do nothing.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.manage.IntegralManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;

public class IntegralPopWindow extends PopupWindow {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    private TextView mTitleTextView;
    private TextView mDesTextView;
    private final View mContentLayout;
    private final TextView mReceiveText;
    private final TextView mResultText;
    private final TextView mWalletText;

    // 构造方法
    public IntegralPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_navigation_result, null);
        mReceiveText = mItemView.findViewById(R.id.receive_text);
        mResultText = mItemView.findViewById(R.id.result_text);
        mWalletText = mItemView.findViewById(R.id.wallet_text);
        // A logged-in user triggers IntegralManager.init and the popup closes. Otherwise the login
        // screen is started and the popup stays showing.
        mReceiveText.setOnClickListener(v -> {
            if (UserManager.isLogin()) {
                IntegralManager.init();
                hide();
            }else {
                Const.JUMPER.login().startActivity(context);
            }
        });
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        // Taps that reach the content layout dismiss the popup.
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
        // An unattached parent has no window token, and showAtLocation would throw, so nothing is
        // shown.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        // The reused item view may still belong to an earlier popup. A view can have only one
        // parent, so it is detached first.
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
        // The background drawable lets outside touches and the back key dismiss the popup on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {
            // On dismissal the layer fades from alpha 179 to transparent over 180 ms, and the
            // field is cleared so a later hide does nothing.
            setBgColor(179, 0,180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // The layer fades in from transparent to alpha 179, about 70% black, over 210 ms as the
        // popup appears.
        setBgColor(0, 179,210);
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
        // from and to are alpha values from 0 to 255. Each frame sets the layer to black at that
        // alpha.
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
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
                // dismiss invokes the listener from show, which may already null mPopupWindow, so
                // the field is checked again.
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

    public void setData(NavigationResultData data) {
        // data must be non-null. Mileage is divided by 1000 and formatted to two decimals: 12345
        // gives "12.35", which MessageFormat places at {0}.
        mResultText.setText(MessageFormat.format("本次行程您一共行驶了{0}公里，共获得以下奖励：", String.format("%.2f", data.mAllMileage / 1000f)));
        // Concatenating with an empty string turns the wallet value into its text form for
        // setText.
        mWalletText.setText(data.mAllWallet + "");
    }

    private void onCancelClick(View view) {
        if (ClickUtils.check(view)) {
            hide();
        }
    }

}
